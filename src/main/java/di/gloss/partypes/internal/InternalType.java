package di.gloss.partypes.internal;

import org.eclipse.emf.ecore.EObject;

// A named type with the model object it comes from and the expression it is bound to.
public class InternalType {
  public final EObject origin;
  
  public final String name;
  
  public final String type;
  
  public final InternalExpression expression;
  
  public InternalType(final EObject origin, final String name, final String type, final InternalExpression expression) {
    this.origin = origin;
    this.name = name;
    this.type = type;
    this.expression = expression;
  }
  
  public EObject getOrigin() {
    return this.origin;
  }
}
