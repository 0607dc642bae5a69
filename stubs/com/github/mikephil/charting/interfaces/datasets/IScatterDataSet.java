/* Stand-in for MPAndroidChart's IScatterDataSet: a data set of points. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IScatterDataSet extends IDataSet<Entry> {
}
