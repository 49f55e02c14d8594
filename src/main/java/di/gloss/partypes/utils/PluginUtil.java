package di.gloss.partypes.utils;

// Marks a utility class of the checker.
public @interface PluginUtil {
}
