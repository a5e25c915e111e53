// Stand-in for me.dm7.barcodescanner.zxing.ZXingScannerView (dm7 barcodescanner, not served):
// only the result callback that the app's scanner screen implements.
package me.dm7.barcodescanner.zxing;

import com.google.zxing.Result;

public class ZXingScannerView {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }
}
