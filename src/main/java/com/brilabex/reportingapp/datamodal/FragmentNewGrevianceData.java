package com.brilabex.reportingapp.datamodal;

/**
 * The new grievance's data as AppData holds it; nothing fills it yet.
 */
public class FragmentNewGrevianceData {
}
