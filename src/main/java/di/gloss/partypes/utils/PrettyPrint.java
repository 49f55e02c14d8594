package di.gloss.partypes.utils;

// Pretty printer handed to SymbolTable as its pp extension; SymbolTable calls nothing on it.
public class PrettyPrint {
}
