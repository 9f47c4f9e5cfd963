/*
 * Multipart request body that wraps the target stream during writeTo. After every write it passes
 * the running byte total to the listener, so a caller can show upload progress.
 */
package lorbera.drogsa;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A multipart body that reports to its listener how many bytes have been written so far.
 */
public class MyMultipartEntity extends MultipartEntity {

    public interface ProgressListener {
        /**
         * Receives the total so far, not the size of the last chunk, and is called on the thread
         * doing the writing.
         */
        void transferred(long num);
    }

    private final ProgressListener listener;

    public MyMultipartEntity(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        super.writeTo(new FilterOutputStream(outstream) {
            // A fresh counter for each writeTo call, so a body written twice starts counting at
            // zero again.
            long transferred;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Writing to out directly is needed: the inherited write(byte[], int, int) goes
                // byte by byte through write(int), which would count each byte twice.
                out.write(b, off, len);
                transferred += len;
                listener.transferred(transferred);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                // Pre-increment, so the listener gets the total including this byte.
                listener.transferred(++transferred);
            }
        });
    }
}
