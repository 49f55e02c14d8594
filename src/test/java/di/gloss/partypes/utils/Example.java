/*
 * Drives SymbolTable as a caller would through nested scopes, a redefinition in one scope and all
 * three scoped forms, printing each result. The tm, fvg and em fields are set by hand before the
 * first call. The outer scope is closed before the last scoped call, so the final domain printed
 * is empty.
 */
package di.gloss.partypes.utils;

import di.gloss.partypes.internal.InternalExpression;
import di.gloss.partypes.internal.InternalType;
import di.gloss.partypes.makers.TypeMaker;

import org.eclipse.emf.ecore.EcoreFactory;

// Uses SymbolTable as a caller does and prints what each call gives back.
public class Example {
  public static void main(final String[] args) {
    final SymbolTable st = new SymbolTable();
    st.tm = new TypeMaker();
    st.fvg = new FreshVariableGenerator();
    st.em = new ErrorManager();
    st.beginScope();
    st.put("x", new InternalType(null, "x", st.tm.INT, null));
    st.beginScope();
    st.put("x", new InternalType(null, "inner x", st.tm.INT, null));
    st.put("y", new InternalType(null, "y", st.tm.INT, null));
    System.out.println("get(x) in inner scope: " + st.get("x").name);
    System.out.println("getDomain: " + st.getDomain());
    System.out.println("getCount(x): " + st.getCount("x"));
    // A second put of y in the same scope is the redefinition case: the tests expect true back and
    // an error recorded with this origin, which the next line reads.
    System.out.println("put(y) again: " + st.put("y", new InternalType(EcoreFactory.eINSTANCE.createEObject(), "y2", st.tm.INT, null)));
    System.out.println("recorded error: " + st.em.errors.get(0).getKey());
    System.out.println("endScope popped: " + st.endScope().keySet());
    System.out.println("get(x) after endScope: " + st.get("x").name);
    // Bindings made inside scoped, like z here and w below, are gone afterwards, so the domain
    // printed next holds only the outer x.
    System.out.println("scoped(func): " + st.scoped(() -> Boolean.valueOf(st.put("z", new InternalType(null, "z", st.tm.INT, null)))));
    System.out.println("scoped(w, d, func), get(w) inside: " + st.scoped("w", new InternalType(null, "w", st.tm.INT, null), () -> Boolean.valueOf(st.get("w") != null)));
    System.out.println("getDomain after scoped calls: " + st.getDomain());
    st.endScope();
    // With a generator that has issued nothing yet, this binds _v1 as an int bound to the given
    // expression.
    st.scoped(new InternalExpression(), () -> {
      System.out.println("scoped(e, func), fresh variable inside: " + st.getDomain());
      return Boolean.TRUE;
    });
    System.out.println("getDomain after scoped(e, func): " + st.getDomain());
  }
}
