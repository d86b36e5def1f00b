package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prilanor.smartbox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The area picker at the bottom of the screen: the regions chosen so far on top (a tap steps back
 * to that level), the regions of the current level below, and a cancel button.
 */
public class AreaPickerDialog extends AreaPickerBase {
    private TextView pathView;
    private ArrayAdapter<String> adapter;

    public AreaPickerDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_area_picker);
        getWindow().setGravity(Gravity.BOTTOM);
        pathView = findViewById(R.id.tv_area_path);
        ListView list = findViewById(R.id.lv_area);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
        pathView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(Math.max(0, chosen.size() - 1));
            }
        });
        findViewById(R.id.tv_area_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) cancelListener.onCancel();
            }
        });
        onLevelChanged();
    }

    @Override
    protected void onLevelChanged() {
        StringBuilder path = new StringBuilder();
        for (Region region : chosen) path.append(region.name).append(' ');
        pathView.setText(path.length() == 0 ? "请选择" : path.append("请选择").toString());
        List<String> names = new ArrayList<>();
        for (Region region : choices()) names.add(region.name);
        adapter.clear();
        adapter.addAll(names);
    }
}
