/*
 * Keeps a stack of name-to-type scopes. beginScope pushes an empty map at the front, put writes
 * into that front map, get and getCount search from front to back, and endScope pops the front
 * map. The three scoped overloads wrap a callback between beginScope and endScope, with or without
 * first binding one name, so bindings made inside the callback are dropped once it returns. Calls
 * must stay balanced, because endScope on an empty stack makes removeFirst throw.
 */
package di.gloss.partypes.utils;

import di.gloss.partypes.internal.InternalExpression;
import di.gloss.partypes.internal.InternalType;
import di.gloss.partypes.makers.TypeMaker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Functions;

@PluginUtil
public class SymbolTable {
  @Extension
  public TypeMaker tm;
  
  @Extension
  public PrettyPrint pp;
  
  @Extension
  public FreshVariableGenerator fvg;
  
  @Extension
  public ErrorManager em;
  
  // Stack of scopes; the innermost scope is at the front.
  private LinkedList<Map<String, InternalType>> table;
  
  public SymbolTable() {
    LinkedList<Map<String, InternalType>> _linkedList = new LinkedList<Map<String, InternalType>>();
    this.table = _linkedList;
    // Opens the outermost scope so that put's getFirst has a map even before any explicit
    // beginScope call.
    this.beginScope();
  }
  
  public boolean put(final String v, final InternalType t) {
    boolean _xblockexpression = false;
    {
      final Map<String, InternalType> first = this.table.getFirst();
      boolean _containsKey = first.containsKey(v);
      // Only the innermost scope is checked, so shadowing a name from an outer scope passes
      // silently while rebinding it in the same scope is reported through em at t's origin; if
      // error returns, the new type still replaces the old one and true is returned.
      if (_containsKey) {
        EObject _origin = t.getOrigin();
        this.em.error("Variable redefinitions are not supported by VCC", _origin);
      }
      first.put(v, t);
      _xblockexpression = true;
    }
    return _xblockexpression;
  }
  
  // Looks the name up from the innermost scope outwards.
  public InternalType get(final String v) {
    Iterator<Map<String, InternalType>> _iterator = this.table.iterator();
    // Front-to-back order makes the innermost binding win: with x bound in both an outer and an
    // inner scope, the inner type is returned. Null comes back when no scope maps v.
    while (_iterator.hasNext()) {
      {
        final Map<String, InternalType> scope = _iterator.next();
        InternalType r = scope.get(v);
        if ((r != null)) {
          return r;
        }
      }
    }
    return null;
  }
  
  public HashSet<String> getDomain() {
    HashSet<String> _xblockexpression = null;
    {
      final HashSet<String> result = new HashSet<String>();
      // Unions the names of every scope, so a shadowed name appears once in the result.
      for (final Map<String, InternalType> map : this.table) {
        {
          Set<String> _keySet = map.keySet();
          result.addAll(_keySet);
        }
      }
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  public void beginScope() {
    HashMap<String, InternalType> scope = new HashMap<String, InternalType>();
    this.table.addFirst(scope);
  }
  
  public Map<String, InternalType> endScope() {
    Map<String, InternalType> _removeFirst = this.table.removeFirst();
    return _removeFirst;
  }
  
  public Boolean scoped(final Functions.Function0<? extends Boolean> func) {
    Boolean _xblockexpression = null;
    {
      this.beginScope();
      Boolean r = func.apply();
      this.endScope();
      _xblockexpression = r;
    }
    return _xblockexpression;
  }
  
  // Runs func in a new scope holding a fresh integer variable bound to e.
  public Boolean scoped(final InternalExpression e, final Functions.Function0<? extends Boolean> func) {
    Boolean _xblockexpression = null;
    {
      this.beginScope();
      final String varName = this.fvg.fresh();
      InternalType _internalType = new InternalType(null, varName, 
        this.tm.INT, e);
      this.put(varName, _internalType);
      Boolean r = func.apply();
      this.endScope();
      _xblockexpression = r;
    }
    return _xblockexpression;
  }
  
  public Boolean scoped(final String name, final InternalType d, final Functions.Function0<? extends Boolean> func) {
    Boolean _xblockexpression = null;
    {
      this.beginScope();
      this.put(name, d);
      Boolean r = func.apply();
      this.endScope();
      _xblockexpression = r;
    }
    return _xblockexpression;
  }
  
  // Number of scopes in which the name is defined.
  public int getCount(final String v) {
    // Unlike get, this counts every scope holding v. A name bound in the outer and inner scope
    // gives 2, and containsKey also counts entries mapped to null.
    int count = 0;
    Iterator<Map<String, InternalType>> _iterator = this.table.iterator();
    while (_iterator.hasNext()) {
      {
        final Map<String, InternalType> scope = _iterator.next();
        boolean _containsKey = scope.containsKey(v);
        if (_containsKey) {
          count = (count + 1);
        }
      }
    }
    return count;
  }
}
