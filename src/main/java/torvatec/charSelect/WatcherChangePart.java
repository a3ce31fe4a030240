package torvatec.charSelect;

/** The skin picker for the Watcher, held by WatcherChangePatch. */
public class WatcherChangePart extends AbstractChangePart {
}
