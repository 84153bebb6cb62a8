/*
 * Renders the first sheet of a bundled .xlsx asset as an HTML table inside a zoomable WebView.
 * onCreate builds the WebView, shows a loading dialog and converts the workbook on the main thread
 * through readXlsFileFromAssets. It then hands the HTML to the WebView, and a WebViewClient
 * dismisses the dialog when the page finishes.
 */
package com.selmenix.color.flashlight.presentation.activity.testing

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.tordario.extensions_hsb.dialogs.Loadialog
import java.io.InputStream
import org.apache.poi.ss.usermodel.CellType
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.xssf.usermodel.XSSFWorkbook

class TestingActivity : AppCompatActivity() {

    private val loadialog by lazy {
        Loadialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize WebView
        val webView = WebView(this)
        webView.settings.apply {
            displayZoomControls = true
            builtInZoomControls = true
            setSupportZoom(true)
        }

        setContentView(webView)

        // Show loading dialog
        loadialog.showDialog("Loading Excel Sheet")

        // Load Excel file content into WebView
        val htmlContent = readXlsFileFromAssets("excell.xlsx")
        // With a null base URL the page loads as about:blank, and the HTML is supplied as a string
        // rather than fetched.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)

        // Set WebViewClient to handle page load finish event
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Hide loading dialog when the Excel sheet is loaded
                loadialog.dismissDialog()
            }
        }
    }


    /**
     * Uses XSSFWorkbook, so the asset must be in OOXML (.xlsx) format. Only sheet index 0 is read,
     * and a missing or unparsable asset throws out of onCreate.
     */
    private fun readXlsFileFromAssets(fileName: String): String {
        val inputStream: InputStream = assets.open(fileName)
        val workbook = XSSFWorkbook(inputStream)
        val sheet: Sheet = workbook.getSheetAt(0)

        // Convert Excel data to HTML table format
        val html = StringBuilder()
        html.append("<html><body><table border='1' style='border-collapse:collapse; width:100%;'>")
        for (row in sheet) {
            html.append("<tr>")
            // A POI row iterator yields only the cells actually stored, so a row with gaps
            // produces fewer td elements than the sheet has columns.
            for (cell in row) {
                // Numeric cells go through Double.toString, so 5 appears as "5.0" and dates show
                // as serial numbers. Formula, boolean and blank cells render as empty strings.
                val cellValue = when (cell.cellType) {
                    CellType.STRING -> cell.stringCellValue
                    CellType.NUMERIC -> cell.numericCellValue.toString()
                    else -> ""
                }
                html.append("<td style='padding:5px;'>$cellValue</td>")
            }
            html.append("</tr>")
        }
        html.append("</table></body></html>")

        workbook.close()
        inputStream.close()

        return html.toString()
    }


}
