/*
 * Binds one WorkingAidValueResponse into a question-and-answer row, and the answer's type decides
 * the mode. Image, image file and signature pad answers hide the text and show a seeFile button
 * that passes the whole item to the OnItemListener, while any other type shows the answer text.
 * The colour is stored in the inherited colorClub field but is not applied here.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidValueResponse;

/**
 * One answer of a working aid request: the question and its answer. For image, file and
 * signature questions the answer is a link, shown as a button that hands the answer to the
 * listener.
 */
public class WorkingAidValueResponseHolder extends ClubBaseHolder {

    TextView question;
    TextView answer;
    TextView seeFile;

    public interface OnItemListener {
        void onRequestSelected(WorkingAidValueResponse item);
    }

    public WorkingAidValueResponseHolder(View view) {
        super(view);
        question = view.findViewById(R.id.question);
        answer = view.findViewById(R.id.answer);
        seeFile = view.findViewById(R.id.seeFile);
    }

    public void setData(String colorClub, final WorkingAidValueResponse item, final OnItemListener listener) {
        this.colorClub = colorClub;
        question.setText(item.question);

        // Each bind sets both visibilities, so a recycled row that switches modes never shows both
        // views.
        if (isFileAnswer(item.type)) {
            answer.setVisibility(View.GONE);
            seeFile.setVisibility(View.VISIBLE);
            seeFile.setOnClickListener(view -> {
                // With a null listener the button shows but does nothing.
                if (listener != null) {
                    listener.onRequestSelected(item);
                }
            });
        } else {
            seeFile.setVisibility(View.GONE);
            answer.setVisibility(View.VISIBLE);
            answer.setText(item.answer);
        }
    }

    private boolean isFileAnswer(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // Compared case-insensitively with the string forms of three ClubFieldType constants. An
        // empty or null type returns false earlier and falls through to the text answer.
        return type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())
                || type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())
                || type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString());
    }
}
