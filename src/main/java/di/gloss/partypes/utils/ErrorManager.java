package di.gloss.partypes.utils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.xbase.lib.Pair;

// Records each error, its message with its origin, for the caller to read; it does not throw.
public class ErrorManager {
  public final List<Pair<String, EObject>> errors = new ArrayList<Pair<String, EObject>>();
  
  public void error(final String message, final EObject origin) {
    this.errors.add(Pair.<String, EObject>of(message, origin));
  }
}
