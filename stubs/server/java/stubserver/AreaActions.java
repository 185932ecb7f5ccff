// Stand-in for the club's server (test code): what an area's Java handler class implements.
package stubserver;

/**
 * An area's actions with real logic. A data file names the class in its "handlers" list; the engine
 * creates it with its no-argument constructor and calls register once, after every data file's
 * collections are loaded. See {@link ClubServer} for the whole convention.
 */
public interface AreaActions {
    void register(Actions actions);
}
