package kotlin.jvm.internal;

import java.io.Serializable;

/**
 * Build stand-in for kotlin-stdlib's Lambda, binary-compatible with it (constructor(int), getArity(), toString()).
 * The first commit's Java lambdas extend it raw ({@code extends Lambda implements Function1<Integer, Unit>}); the
 * stdlib's Lambda<R> implements FunctionBase<R>, and javac rejects a raw FunctionBase beside Function1<…, Unit>
 * ("kotlin.Function cannot be inherited with different arguments"). This one keeps the type parameter (for the
 * files that write Lambda<Unit>) but not the FunctionBase interface; every subclass implements a FunctionN, which
 * is how TypeIntrinsics finds the arity.
 */
public abstract class Lambda<R> implements Serializable {
    private final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }

    @Override
    public String toString() {
        return getClass().getName() + "(arity " + arity + ")";
    }
}
