// Stand-in for the ms Banner library's page holder (BannerViewHolder) under the obfuscated name the app uses: builds the view of one page.
package g.k.a.c;

import android.content.Context;
import android.view.View;

public interface a<T> {
    View a(Context context, int position, T data);
}
