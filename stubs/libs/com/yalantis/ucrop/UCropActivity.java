// Stand-in for uCrop 2.x (com.yalantis.ucrop), written for this project because the library is
// not served by any registry.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen, without a screen: on create it copies the input image to the output Uri (left
 * alone when they are the same) and finishes with RESULT_OK and the output Uri, or with
 * UCrop.RESULT_ERROR and the exception.
 * Declared in the app's manifest as com.yalantis.ucrop.UCropActivity.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Intent result = new Intent();
        try {
            if (input == null || output == null) {
                throw new IOException("input and output Uri are both required");
            }
            if (!input.equals(output)) {
                copy(getContentResolver(), input, output);
            }
            result.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
            setResult(RESULT_OK, result);
        } catch (IOException | SecurityException e) {
            result.putExtra(UCrop.EXTRA_ERROR, e);
            setResult(UCrop.RESULT_ERROR, result);
        }
        finish();
    }

    private static void copy(ContentResolver resolver, Uri input, Uri output) throws IOException {
        try (InputStream in = isFile(input) ? new FileInputStream(input.getPath()) : resolver.openInputStream(input);
             OutputStream out = isFile(output) ? new FileOutputStream(output.getPath()) : resolver.openOutputStream(output)) {
            if (in == null || out == null) {
                throw new IOException("cannot open " + (in == null ? input : output));
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    private static boolean isFile(Uri uri) {
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme());
    }
}
