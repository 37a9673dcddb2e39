/*
 * Gson-mapped shape of a table: column widths plus rows of cells. Each cell carries text,
 * alignment, boldness, colors and a type. The mock helpers build a filled table whose first row is
 * typed Header and whose other rows are Normal. This matches DllTable's rule that row 0 holds the
 * column headers.
 */
package si.valrinia.next.mobile.common.misc.structs;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DllData {
	
	/**
	 * Read by index for each cell in a row and multiplied by 2.5 in DllTable, so it needs at least
	 * as many entries as the widest row has cells.
	 */
	@SerializedName("columnWidths")
	public ArrayList<Integer> columnWidths;
	
	@SerializedName("rows")
	public ArrayList<Row> rows;
	
	public static ArrayList<Row> mockRows(int numberOfRows, int numberOfColumns) {
		ArrayList<Row> ret = new ArrayList<Row>();
		for (int i = 0; i < numberOfRows; i++) {
			ret.add(Row.mockRow(i, numberOfColumns));
		}
		return ret;
	}
	
	public static class Row {
		@SerializedName("columns")
		public ArrayList<Column> columns;
		
		static Row mockRow(int rowNumber, int numberOfColumns) {
			Row ret = new Row();
			ret.columns = new ArrayList<Row.Column>();
			for (int i = 0; i < numberOfColumns; i++) {
				ret.columns.add(DllData.Row.Column.mockColumn(rowNumber));
			}
			return ret;
		}
		
		public static class Column {
			
			/**
			 * DllTable switches on this string, so it must not be null; "left", "center" and
			 * "right" are the recognised values.
			 */
			@SerializedName("horizontalAlignment")
			String horizontalAlignment;
			
			@SerializedName("fontBold")
			boolean fontBold;
			
			@SerializedName("foregroundColor")
			String foregroundColor;
			
			@SerializedName("backgroundColor")
			String backgroundColor;
			
			@SerializedName("value")
			public String value;
			
			@SerializedName("verticalAlignment")
			private String verticalAlignment;
			
			@SerializedName("type")
			public String type;
			
			static Column mockColumn(int rowNumber) {
				Column ret = new Column();
				ret.horizontalAlignment = "left";
				ret.fontBold = false;
				ret.foregroundColor = "#000000";
				ret.backgroundColor = "#ffffff";
				ret.value = "Value";
				// Row 0 becomes Header and any later row Normal; DllTableCell picks its colors
				// from this, and rows with a Header cell ignore clicks.
				ret.type = rowNumber > 0 ? "Normal" : "Header";
				return ret;
			}
			
		}
	}
}
