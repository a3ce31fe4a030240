package torvatec.charSelect;

/** The skin picker for the Defect, held by DefectChangePatch. */
public class DefectChangePart extends AbstractChangePart {
}
