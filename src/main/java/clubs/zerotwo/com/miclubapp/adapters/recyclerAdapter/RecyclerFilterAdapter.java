package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * RecyclerView adapter over a list the caller owns: each row inflates modelLayout into a new
 * viewHolderClass (built through its (View) constructor), and populateViewHolder binds the item.
 * The list is kept by reference, so a caller that changes it only has to call
 * notifyDataSetChanged.
 */
public abstract class RecyclerFilterAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> mData;
    private final int mModelLayout;
    private final Class<VH> mViewHolderClass;

    public RecyclerFilterAdapter(List<T> data, int modelLayout, Class<VH> viewHolderClass) {
        this.mData = data;
        this.mModelLayout = modelLayout;
        this.mViewHolderClass = viewHolderClass;
    }

    public void setData(List<T> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mModelLayout, parent, false);
        try {
            Constructor<VH> constructor = mViewHolderClass.getConstructor(View.class);
            return constructor.newInstance(view);
        } catch (Exception e) {
            throw new RuntimeException("The holder " + mViewHolderClass.getName() + " needs a public (View) constructor", e);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        populateViewHolder(holder, mData.get(position), position);
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);
}
