/*
 * Activity that shows an HSVColorPickerView seeded from its launching intent: upper and lower
 * colors plus Def.s_PalletNum palette colors. Each color falls back to a fixed default when its
 * extra is absent.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class ColorPicker extends Activity
{
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // タイトル非表示にする
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // キーボードを隠す
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 前画面で設定した色を拾う
        int                     upper = getIntent().getIntExtra(Def.s_UpperColor, 0xffff0000);
        int                     lower = getIntent().getIntExtra(Def.s_LowerColor, 0xffff00ff);

        // パレット色を格納する
        int[]                   palletarray = new int[Def.s_PalletNum];
        for(int i = 0; i < palletarray.length; i++)
        {
            // The keys are s_PalletColor followed by the index, from "color_pallet0" through
            // "color_pallet15".
            palletarray[i] = getIntent().getIntExtra(Def.s_PalletColor + i, 0xffffffff);
        }

        // viewを生成して描画
        setContentView(new HSVColorPickerView(this, upper, lower, palletarray));
    }
}
