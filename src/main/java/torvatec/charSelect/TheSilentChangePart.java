package torvatec.charSelect;

/** The skin picker for the Silent, held by TheSilentChangePatch. */
public class TheSilentChangePart extends AbstractChangePart {
}
