/*
 * Fills a question row on one of the member's own classifieds with the question, its answer and
 * the club colour. When the row is tapped, it hands the question to the listener so it can be
 * answered.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedQuestion;

/**
 * A question about one of the member's classifieds (item_classified_question_response): the
 * question and its answer; a tap hands the question to the listener to answer it.
 */
public class ClassifiedQuestionHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onResponse(ClassifiedQuestion model);
    }

    private final ViewGroup parentLayout;
    private final TextView question;
    private final TextView answer;

    public ClassifiedQuestionHolder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parentLayout);
        question = itemView.findViewById(R.id.question);
        answer = itemView.findViewById(R.id.answer);
    }

    public void setData(String colorClub, ClassifiedQuestion model, OnItemListener listener) {
        question.setText(model.question);
        // The answer line is hidden while the answer is empty, such as for a question with no
        // reply yet.
        answer.setVisibility(TextUtils.isEmpty(model.answer) ? View.GONE : View.VISIBLE);
        answer.setText(model.answer);
        // There is no null check, so a listener must be passed. The lambda captures this bind's
        // model, so a recycled row reports its current question.
        parentLayout.setOnClickListener(v -> listener.onResponse(model));
        Utils.setColor(parentLayout, colorClub);
    }
}
