/*
 * Parses a JSON reply with Gson into a DllResponse and returns its data table after replacing each
 * CRLF pair in every column value with a single space, so multi-line cells become one line. Lone
 * line feeds are kept.
 */
package si.valrinia.next.mobile.android.dynamic;

import com.google.gson.Gson;

import si.valrinia.next.mobile.common.misc.structs.DllData;
import si.valrinia.next.mobile.common.misc.structs.DllResponse;

public class BiroSearchQueryResultsParser {

    public DllData parseQueryResults(String data) {

        return fixParsingErrors(convertJsonToDllResponse(data).getData());
    }

    private DllResponse convertJsonToDllResponse(String data) {

        Gson gson = new Gson();

        return gson.fromJson(data, DllResponse.class);
    }

    private DllData fixParsingErrors(DllData data) {

        for (DllData.Row row : data.rows) {

            for (DllData.Row.Column col : row.columns) {

                col.value = col.value.replaceAll("\r\n", " ");
            }
        }

        return data;
    }

}
