package adapter;

import android.content.Context;

import com.galvinia.mobile.entity.exhibition.ExhibitionEntity;

import java.util.List;

/**
 * Exhibition cards of the Exhibition tab, below its banner and category header.
 */
public class ExhibitionAdapter extends ExhibitionBaseAdapter {

    public ExhibitionAdapter(List<ExhibitionEntity> exhibitions, Context context) {
        super(exhibitions, context);
    }
}
