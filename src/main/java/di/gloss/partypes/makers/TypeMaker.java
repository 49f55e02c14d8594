package di.gloss.partypes.makers;

// Makes the checker's types.
public class TypeMaker {
  // The integer type.
  public final String INT = "int";
}
