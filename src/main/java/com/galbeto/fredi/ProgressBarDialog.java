/*
 * Shows a modal upload dialog with no title, holding a progress bar and a "current/max" label; the
 * caller shows it, feeds it setProgress, and dismisses it.
 */
package com.galbeto.fredi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressBarDialog extends Dialog {
    private ProgressBar loading;
    private TextView percent;
    public TextInputLayout hint;
    public ProgressBarDialog(@NonNull Context context) {
        super(context);
        // The window feature has to be requested before setContentView; Android throws if content
        // has already been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_background));
        setContentView(R.layout.upload);
        loading=findViewById(R.id.progressBar);
        percent=findViewById(R.id.textView);
        // Neither Back nor a tap outside closes the dialog, so it ends only when the caller calls
        // dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    public void setProgress(int progress){
        loading.setProgress(progress);
        // The label pairs the raw argument with the bar's maximum; for example, 40 against a max
        // of 100 reads "40/100".
        percent.setText(progress+"/"+loading.getMax());

    }

}
