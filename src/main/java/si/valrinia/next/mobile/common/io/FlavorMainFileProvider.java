package si.valrinia.next.mobile.common.io;

import android.support.v4.content.FileProvider;

/**
 * The FileProvider under the fixed authority si.valrinia.next.mobile.flavorMain.provider, which
 * PdfUtils and ACameraProxy name. A provider attaches under one authority only, and the manifest
 * declares each component once, so this one stands beside the ${applicationId}.provider one.
 */
public class FlavorMainFileProvider extends FileProvider {
}
