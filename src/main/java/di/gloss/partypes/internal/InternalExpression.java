package di.gloss.partypes.internal;

// An expression of the checker, as bound by SymbolTable.scoped(e, func).
public class InternalExpression {
}
