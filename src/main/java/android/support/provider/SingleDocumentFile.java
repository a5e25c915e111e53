package android.support.provider;

import android.net.Uri;

/**
 * Implementation of a DocumentFile that represents a single document.
 */
public class SingleDocumentFile extends DocumentFile {

    /**
     * A single document has no children, so creating a file under it is not supported and always
     * throws.
     */
    @Override
    public DocumentFile createFile(String mimeType, String displayName) {
        throw new UnsupportedOperationException();
    }

    /**
     * Creating a directory always throws for the same reason.
     */
    @Override
    public DocumentFile createDirectory(String displayName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public String getName() {
        throw null;
    }

    @Override
    public boolean isDirectory() {
        throw null;
    }

    @Override
    public boolean isFile() {
        throw null;
    }

    @Override
    public boolean canWrite() {
        throw null;
    }

    @Override
    public boolean delete() {
        return DocumentsContractApi19.delete(null, null);
    }

    @Override
    public boolean exists() {
        throw null;
    }

    /**
     * Listing always throws, since this type never holds child documents.
     */
    @Override
    public DocumentFile[] listFiles() {
        throw new UnsupportedOperationException();
    }

    /**
     * Renaming is not supported here and always throws.
     */
    @Override
    public boolean renameTo(String displayName) {
        throw new UnsupportedOperationException();
    }

    protected SingleDocumentFile() {
        super(null);
    }
}
