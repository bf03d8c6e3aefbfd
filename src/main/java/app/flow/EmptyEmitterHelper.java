package app.flow;

abstract class EmptyEmitterHelper {
    /**
     * Has no effect, so calling it changes no emitter state.
     */
    public static final void noOpEmit(FlowEmitter flowEmitter) {
    }
}
