/*
 * Forwards the launching intent to the Matrix SDK with function code 2070, then finishes at once,
 * so the activity never shows a screen of its own.
 */
package air.AndBadao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

public class WXEntryActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // 读取一次extra，Intent数据异常时直接关闭
        try {
            // Reading any extra makes the extras bundle unparcel, so a malformed intent throws
            // here and the activity closes without reaching the SDK.
            intent.getStringExtra("try");
        }
        catch (Throwable e) {
            finish();
            return;
        }
        intent.putExtra("function_code", 2070);
        Matrix.execute(this, intent, null);
        finish();
    }
}
