package torvatec.charSelect;

/** The skin picker for the Ironclad, held by IroncladChangePatch. */
public class IroncladChangePart extends AbstractChangePart {
}
