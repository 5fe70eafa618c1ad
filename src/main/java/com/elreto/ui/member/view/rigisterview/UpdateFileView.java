/*
 * Displays a titled row with a button and a file-name text, and passes button taps to a registered
 * listener. initView inflates the layout and wires the button. Callers set the title, name and
 * hint text and register an UpdateFileListener, whose updateData receives this view on each tap.
 * With no listener set, taps do nothing.
 */
package com.elreto.ui.member.view.rigisterview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.ui.member.R;

public class UpdateFileView extends FrameLayout {
    private LinearLayout updateFileButton;
    private TextView updateFileName;
    private TextView updateFileTitle;
    /**
     * Stays null until setUpdateFileListener is called; the click handler checks for null before
     * calling it.
     */
    private UpdateFileListener listener;

    public UpdateFileView(Context context) {
        super(context);
        initView();
    }

    public UpdateFileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public UpdateFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        View view = View.inflate(getContext(), R.layout.view_update_file, this);
        updateFileButton = view.findViewById(R.id.update_file_button);
        updateFileName = view.findViewById(R.id.update_file_name);
        updateFileTitle = view.findViewById(R.id.update_file_title);
        updateFileButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.updateData(UpdateFileView.this);
                }
            }
        });
    }

    /**
     * Sets the displayed name; the text from hintUpdateFileName shows only while this name is
     * empty.
     */
    public void setUpdateFileName(String names) {
        updateFileName.setText(names);
    }

    public void hintUpdateFileName(String hint) {
        updateFileName.setHint(hint);
    }

    public void setUpdateFileButton(String title) {
        updateFileTitle.setText(title);
    }

    /**
     * Returns the title text set by setUpdateFileButton, not the button itself.
     */
    public String getUpdateFileButton() {
        return updateFileTitle.getText().toString();
    }

    public void setUpdateFileListener(UpdateFileListener listener) {
        this.listener = listener;
    }

    /**
     * The view itself is passed so a listener shared by several rows can tell which one was tapped
     * and set its name.
     */
    public interface UpdateFileListener {
        void updateData(UpdateFileView view);

        void viewDate(UpdateFileView view);
    }
}
