package unnamed;

/**
 * The folder under external storage that the editor saves its pictures to.
 */
public final class CreationFolder {
    /**
     * Non-final and static, so a new value applies to every later reader.
     */
    public static String folderName = "Glasses Photo Editor";
}
