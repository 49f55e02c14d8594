package di.gloss.partypes.utils;

// Gives a new variable name on each call, never repeated by the same generator.
public class FreshVariableGenerator {
  private int count = 0;
  
  public String fresh() {
    this.count = (this.count + 1);
    return ("_v" + Integer.valueOf(this.count));
  }
}
