package adapter;

import android.content.Context;

import com.galvinia.mobile.entity.exhibition.ExhibitionEntity;

import java.util.List;

/**
 * Cards of the exhibitions related to one exhibition.
 */
public class RelationAdapter extends ExhibitionBaseAdapter {

    public RelationAdapter(List<ExhibitionEntity> exhibitions, Context context) {
        super(exhibitions, context);
    }
}
