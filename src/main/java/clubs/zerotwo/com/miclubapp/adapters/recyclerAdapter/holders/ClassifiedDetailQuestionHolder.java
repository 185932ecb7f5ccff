/*
 * Fills a read-only question row in a classified's detail with the question, its answer and the
 * club colour. Unlike the member's own question rows, it sets no tap handling.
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
 * A question about a classified in its detail (item_classified_question), with the answer when
 * there is one.
 */
public class ClassifiedDetailQuestionHolder extends ClubBaseHolder {

    private final ViewGroup parentLayout;
    private final TextView question;
    private final TextView answer;

    public ClassifiedDetailQuestionHolder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parentLayout);
        question = itemView.findViewById(R.id.question);
        answer = itemView.findViewById(R.id.answer);
    }

    public void setData(String colorClub, ClassifiedQuestion model) {
        question.setText(model.question);
        // An empty or null answer hides its line. The text is still set, so a recycled row drops
        // the previous answer.
        answer.setVisibility(TextUtils.isEmpty(model.answer) ? View.GONE : View.VISIBLE);
        answer.setText(model.answer);
        Utils.setColor(parentLayout, colorClub);
    }
}
