// Stand-in for the club's server (test code): the interface of an action with real logic.
package stubserver;

/**
 * One action of the stand-in server. It returns what goes in the envelope's "data" (any value Jackson
 * writes: a record, a list, a map, a string, null), sets the envelope's message through
 * {@link Call#message(String)}, and refuses by throwing {@link Refusal}. A {@link Raw} return value is
 * written as it is, without the envelope (for the REST clients that read plain JSON).
 */
@FunctionalInterface
public interface ActionHandler {
    Object handle(Call call) throws Refusal;
}
