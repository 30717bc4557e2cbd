/*
 * Reads bytes for a media player from a URI through the ContentResolver. open normalizes the URI
 * and opens a file descriptor: a typed one for content URIs, read-only for other schemes. It then
 * wraps the descriptor in a stream, skips to the descriptor's start offset plus the requested
 * position, and works out how many bytes may be read. read caps each read to that count and counts
 * it down. close releases the stream, then the descriptor, and reports the end of the transfer if
 * open had succeeded.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.upstream.ContentDataSource$ContentDataSourceException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class ContentUriDataSource extends TransferDataSource {
    public final ContentResolver resolver;

    public Uri uri;
    public AssetFileDescriptor descriptor;
    public FileInputStream stream;
    /**
     * Bytes still allowed to be read, or -1 when the length is unknown; in that case read goes on
     * until the stream itself ends.
     */
    public long remainingBytes;
    /**
     * True between a successful open and close, so transferEnded is reported once and only for
     * transfers that were opened.
     */
    public boolean opened;

    public ContentUriDataSource(Context context) {
        super(false);
        this.resolver = context.getContentResolver();
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    /**
     * Nested finally blocks null both fields and end the transfer even when a close throws; a
     * close failure is rethrown with code 2000.
     */
    @Override
    public void close() throws ContentDataSource$ContentDataSourceException {
        this.uri = null;
        try {
            FileInputStream stream = this.stream;
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            throw new ContentDataSource$ContentDataSourceException(2000, e);
        } finally {
            this.stream = null;
            try {
                AssetFileDescriptor descriptor = this.descriptor;
                if (descriptor != null) {
                    descriptor.close();
                }
            } catch (IOException e) {
                throw new ContentDataSource$ContentDataSourceException(2000, e);
            } finally {
                this.descriptor = null;
                if (this.opened) {
                    this.opened = false;
                    transferEnded();
                }
            }
        }
    }

    @Override
    public long open(DataSpecification dataSpec) throws ContentDataSource$ContentDataSourceException {
        try {
            Uri normalizedUri = dataSpec.uri.normalizeScheme();
            this.uri = normalizedUri;
            transferInitializing();
            // For content URIs, the request carries an extra asking the provider to accept the
            // original media format.
            boolean isContentUri = "content".equals(this.uri.getScheme());
            ContentResolver resolver = this.resolver;
            if (isContentUri) {
                Bundle extras = new Bundle();
                extras.putBoolean("android.provider.extra.ACCEPT_ORIGINAL_MEDIA_FORMAT", true);
                this.descriptor = resolver.openTypedAssetFileDescriptor(normalizedUri, "*/*", extras);
            } else {
                this.descriptor = resolver.openAssetFileDescriptor(normalizedUri, "r");
            }
            AssetFileDescriptor assetFileDescriptor = this.descriptor;
            if (assetFileDescriptor == null) {
                throw new ContentDataSource$ContentDataSourceException(2000, new IOException("Could not open file descriptor for: " + normalizedUri));
            }
            long length = assetFileDescriptor.getLength();
            FileInputStream fileInputStream = new FileInputStream(assetFileDescriptor.getFileDescriptor());
            this.stream = fileInputStream;
            // -1 is the descriptor's unknown-length value. A known length smaller than the
            // requested position fails with 2008.
            if (length != -1 && dataSpec.position > length) {
                throw new ContentDataSource$ContentDataSourceException(2008, null);
            }
            long startOffset = assetFileDescriptor.getStartOffset();
            // The stream starts at the beginning of the underlying file, so the skip includes
            // startOffset. With offset 100 and position 50 it skips 150; a short file that skips
            // only 120 leaves 20, which does not match and is rejected.
            long skipped = fileInputStream.skip(startOffset + dataSpec.position) - startOffset;
            if (skipped != dataSpec.position) {
                throw new ContentDataSource$ContentDataSourceException(2008, null);
            }
            // For an unknown length, the channel size minus the current position gives the bytes
            // left; a size of 0 keeps the count unknown (-1).
            if (length == -1) {
                FileChannel channel = fileInputStream.getChannel();
                long size = channel.size();
                if (size == 0) {
                    this.remainingBytes = -1L;
                } else {
                    long position = size - channel.position();
                    this.remainingBytes = position;
                    if (position < 0) {
                        throw new ContentDataSource$ContentDataSourceException(2008, null);
                    }
                }
            } else {
                // A known length of 1000 with position 50 leaves 950 to read.
                long remaining = length - skipped;
                this.remainingBytes = remaining;
                if (remaining < 0) {
                    throw new ContentDataSource$ContentDataSourceException(2008, null);
                }
            }
            long requestedLength = dataSpec.length;
            // A requested length caps the remaining count, so 950 and 200 give 200; when the count
            // is unknown, the request alone is used.
            if (requestedLength != -1) {
                long current = this.remainingBytes;
                this.remainingBytes = current == -1 ? requestedLength : Math.min(current, requestedLength);
            }
            this.opened = true;
            transferStarted(dataSpec);
            return requestedLength != -1 ? requestedLength : this.remainingBytes;
        } catch (ContentDataSource$ContentDataSourceException e) {
            throw e;
        } catch (IOException e2) {
            throw new ContentDataSource$ContentDataSourceException(e2 instanceof FileNotFoundException ? 2005 : 2000, e2);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws ContentDataSource$ContentDataSourceException {
        // A zero-length read returns 0 before the end-of-data check.
        if (length == 0) {
            return 0;
        }
        // A count of 0 means the requested range is fully read, so end of input is signalled
        // without touching the stream.
        if (this.remainingBytes == 0) {
            return -1;
        }
        try {
            long remaining = this.remainingBytes;
            if (remaining != -1) {
                // Capping keeps reads inside the requested range, and the cast cannot overflow
                // because the minimum never exceeds the int length. With 10 bytes remaining and a
                // 4096-byte request, at most 10 are read.
                length = (int) Math.min(remaining, length);
            }
            int sdkLevel = TimeUtil.apiLevel;
            int bytesRead = this.stream.read(buffer, offset, length);
            if (bytesRead != -1) {
                long current = this.remainingBytes;
                if (current != -1) {
                    this.remainingBytes = current - bytesRead;
                }
                bytesTransferred(bytesRead);
                return bytesRead;
            }
            return -1;
        } catch (IOException e) {
            throw new ContentDataSource$ContentDataSourceException(2000, e);
        }
    }
}
