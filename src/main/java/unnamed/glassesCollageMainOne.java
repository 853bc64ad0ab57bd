package unnamed;

/**
 * The folder under external storage that the editor saves its pictures to.
 */
public final class glassesCollageMainOne {
    public static String folderName = "Glasses Photo Editor";
}
