/*
 * Checks SymbolTable's scoping rules with JUnit: a lookup sees the innermost binding, endScope
 * hands back the popped scope, redefining a name within one scope records an error while shadowing
 * it does not, and the scoped forms drop their bindings on return. JUnit builds a new instance for
 * each test, so each test starts with an empty table and a generator that has issued nothing.
 */
package di.gloss.partypes.utils;

import static org.junit.Assert.*;

import di.gloss.partypes.internal.InternalExpression;
import di.gloss.partypes.internal.InternalType;
import di.gloss.partypes.makers.TypeMaker;

import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.junit.Test;

public class SymbolTableTest {
  private final SymbolTable st = new SymbolTable();
  
  /**
   * put reports through em, and scoped(e, func) draws names from fvg and the type from tm, so all
   * three must be set before any call.
   */
  public SymbolTableTest() {
    this.st.tm = new TypeMaker();
    this.st.fvg = new FreshVariableGenerator();
    this.st.em = new ErrorManager();
  }
  
  private InternalType type(final EObject origin, final String name) {
    return new InternalType(origin, name, this.st.tm.INT, null);
  }
  
  @Test
  public void innermostBindingWinsAndEndScopeRestoresOuter() {
    final InternalType outer = this.type(null, "outer");
    final InternalType inner = this.type(null, "inner");
    this.st.put("x", outer);
    this.st.beginScope();
    this.st.put("x", inner);
    assertSame(inner, this.st.get("x"));
    assertNull(this.st.get("y"));
    assertSame(inner, this.st.endScope().get("x"));
    assertSame(outer, this.st.get("x"));
  }
  
  @Test
  public void redefinitionInSameScopeIsRecordedShadowingIsNot() {
    final EObject origin = EcoreFactory.eINSTANCE.createEObject();
    final InternalType second = this.type(origin, "second");
    this.st.put("x", this.type(null, "first"));
    this.st.beginScope();
    this.st.put("x", this.type(null, "shadow"));
    assertTrue(this.st.em.errors.isEmpty());
    // The redefinition still returns true and replaces the binding, and the error carries the
    // origin of the new type, not of the first.
    assertTrue(this.st.put("x", second));
    assertEquals(1, this.st.em.errors.size());
    assertEquals("Variable redefinitions are not supported by VCC", this.st.em.errors.get(0).getKey());
    assertSame(origin, this.st.em.errors.get(0).getValue());
    assertSame(second, this.st.get("x"));
  }
  
  private void bindXInBothScopesAndYInner() {
    this.st.put("x", this.type(null, "x"));
    this.st.beginScope();
    this.st.put("x", this.type(null, "x"));
    this.st.put("y", this.type(null, "y"));
  }
  
  @Test
  public void domainIsUnionOfScopes() {
    this.bindXInBothScopesAndYInner();
    assertEquals(Set.of("x", "y"), this.st.getDomain());
  }
  
  @Test
  public void countIsScopesHoldingName() {
    this.bindXInBothScopesAndYInner();
    // x was bound in both scopes, so it counts 2 even though the domain lists it once.
    assertEquals(2, this.st.getCount("x"));
    assertEquals(1, this.st.getCount("y"));
    assertEquals(0, this.st.getCount("z"));
  }
  
  @Test
  public void scopedReturnsResultAndDropsInnerBindings() {
    assertTrue(this.st.scoped(() -> Boolean.valueOf(this.st.put("a", this.type(null, "a")))).booleanValue());
    // This is false because b is visible inside the call, and the result of func passes through
    // unchanged.
    assertFalse(this.st.scoped("b", this.type(null, "b"), () -> Boolean.valueOf(this.st.get("b") == null)).booleanValue());
    assertTrue(this.st.getDomain().isEmpty());
  }
  
  @Test
  public void scopedExpressionBindsOneFreshIntegerVariable() {
    final InternalExpression e = new InternalExpression();
    assertTrue(this.st.scoped(e, () -> {
      assertEquals(Set.of("_v1"), this.st.getDomain());
      final InternalType t = this.st.get("_v1");
      assertEquals("_v1", t.name);
      assertSame(this.st.tm.INT, t.type);
      assertSame(e, t.expression);
      return Boolean.TRUE;
    }).booleanValue());
    // The next name being _v2 shows that scoped(e, func) took exactly one name from the generator.
    assertEquals("_v2", this.st.fvg.fresh());
    assertTrue(this.st.getDomain().isEmpty());
  }
}
