/*
 * Models an invoice response that Gson fills: an error message and an invoice holding a number, a
 * QR code and ordered lines under data. Each line carries its text, a font kept as the string
 * Normal or Large, and a charset. Lines convert their font between the enum and those strings.
 * They also report the printer command bytes that select the code table for their charset.
 */
package si.valrinia.next.mobile.android.api.communication.Responses;

import com.google.gson.annotations.SerializedName;

import java.nio.charset.Charset;
import java.util.ArrayList;

import si.valrinia.next.mobile.android.biro.pos.printer.utils.PrinterCommands;

public class DllPOSInvoiceResponse extends DllBaseResponse{

    public DllPOSInvoiceResponse(){

    }

    @SerializedName("invoice")
    private DllInvoice invoice;

    @SerializedName("errorMessage")
    private String errorMessage;

    public DllInvoice getInvoice(){
        return invoice;
    }

    public String ErrorMessage(){return errorMessage;}

    /**
     * Delegates to DllInvoice.toString, so it needs an invoice to be present in the response.
     */
    public String getInvoiceText(){return getInvoice().toString();}

    public static class DllInvoice {
        public DllInvoice(){

        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        @SerializedName("data")
        private ArrayList<InvoiceLine> invoiceLines;

        @SerializedName("qrCode")
        private String qrCode;

        public void setInvoiceLines(ArrayList<InvoiceLine> lines){
            invoiceLines = lines;
        }

        public ArrayList<InvoiceLine> getInvoiceLines(){
            return invoiceLines;
        }

        @SerializedName("invoiceNo")
        private String invoiceNumber;

        public String getInvoiceNumber() {
            return invoiceNumber;
        }

        /**
         * Builds plain text for the whole invoice and ignores font and charset: lines with text A
         * and B give "A\nB\n", with a trailing newline.
         */
        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            for(InvoiceLine il: invoiceLines){
                stringBuilder.append(il.text + "\n");
            }
            return stringBuilder.toString();
        }

        public static class InvoiceLine{
            /**
             * Only this constructor sets the charset. With the two-argument one, charset stays
             * null and getCharsetCommand falls through to its default.
             */
            public InvoiceLine(String text, InvoiceLineFont font, Charset charset){
                this.text = text;
                this.charset = charset;
                setFont(font);
            }

            public InvoiceLine(String text, InvoiceLineFont font){
                this.text = text;
                setFont(font);
            }

            public enum InvoiceLineFont{
                NORMAL,
                LARGE,
            }

            /**
             * Stores the enum as the string that Gson writes under font, so NORMAL becomes Normal
             * and LARGE becomes Large.
             */
            public void setFont(InvoiceLineFont font){
                switch (font){
                    case NORMAL: this.font = "Normal"; break;
                    case LARGE:  this.font = "Large";  break;
                }
            }

            public String getText() {
                return text;
            }

            @SerializedName("text")
            String text;

            /**
             * Reverses setFont, and any other string read from JSON falls back to NORMAL.
             */
            public InvoiceLineFont getFont(){
                switch (font){
                    case "Normal": return InvoiceLineFont.NORMAL;
                    case "Large":  return InvoiceLineFont.LARGE;
                    default: return InvoiceLineFont.NORMAL;
                }
            }

            public Charset getCharset(){
                return charset;
            }

            @SerializedName("font")
            String font;
            private Charset charset;

            /**
             * Checks the charset against seven code pages in order (IBM437, IBM850, IBM860,
             * windows-1252, windows-1253, IBM852, IBM00858) and returns the printer command that
             * selects the matching code table.
             */
            public byte[] getCharsetCommand(){
                if(charset == Charset.forName("IBM437")) return PrinterCommands.SELECT_437_CHARACTER_CODE_TABLE;
                if(charset == Charset.forName("IBM850")) return PrinterCommands.SELECT_850_CHARACTER_CODE_TABLE;
                if(charset == Charset.forName("IBM860")) return PrinterCommands.SELECT_860_CHARACTER_CODE_TABLE;
                if(charset == Charset.forName("windows-1252")) return PrinterCommands.SELECT_1252_CHARACTER_CODE_TABLE;
                if(charset == Charset.forName("windows-1253")) return PrinterCommands.SELECT_1253_CHARACTER_CODE_TABLE;
                if(charset == Charset.forName("IBM852")) return PrinterCommands.SELECT_852_CHARACTER_CODE_TABLE;
                if(charset == Charset.forName("IBM00858")) return PrinterCommands.SELECT_858_CHARACTER_CODE_TABLE;

                // This new three-byte array is zero-filled, as Java does for every new array.
                return new byte[3];
            }

            /**
             * True for any text other than the empty string, so text made only of spaces still
             * counts as not empty.
             */
            public boolean isNotEmpty(){
                return !text.equals("");
            }
        }
    }
}
