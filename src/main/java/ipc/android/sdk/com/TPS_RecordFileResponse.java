/*
 * Turns an XML record-file reply into a file count and a list of path and length pairs. fromXML
 * sets up the inherited mXStream and passes it the text. XStream then calls the inner converter,
 * whose unmarshal walks RESPONSE_PARAM and its RECORD_FILE children to build a new response
 * object, and fromXML returns that object.
 */
package ipc.android.sdk.com;

import android.annotation.TargetApi;
import android.os.Build;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.security.NoTypePermission;

import java.util.ArrayList;
import java.util.List;

public class TPS_RecordFileResponse extends AbstractDataSerialBase {
	public String m_file_count;
	public List<TPS_RecordFile> m_record_files = new ArrayList<TPS_RecordFile>();

	public class TPS_RecordFile {
		public String m_file_path;
		public String m_file_length;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public Object fromXML(String postDataXml) {
		Object obj = null;
		// Returns null when either mXStream or the input text is null.
		if (null != mXStream && null != postDataXml) {
			mXStream.registerConverter(new RecordFileConverter());
			mXStream.alias("RESPONSE_PARAM", TPS_RecordFileResponse.class);
			// In XStream, adding NONE clears every permission set so far, so it must come before
			// allowTypes; this leaves this class as the only type the parse may create.
			mXStream.addPermission(NoTypePermission.NONE);
			mXStream.allowTypes(new Class[] { TPS_RecordFileResponse.class });
			obj = mXStream.fromXML(postDataXml);
		}
		return obj;
	}

	/**
	 * Reads a RESPONSE_PARAM element and its RECORD_FILE children.
	 */
	class RecordFileConverter implements Converter {

		@Override
		public boolean canConvert(Class type) {
			return type.equals(TPS_RecordFileResponse.class);
		}

		@Override
		public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
			TPS_RecordFileResponse rspRecordFile = (TPS_RecordFileResponse) source;
		}

		public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
			TPS_RecordFileResponse rspRecordFile = new TPS_RecordFileResponse();
			// A root element with any other name yields an empty response whose count is null.
			if (reader.getNodeName().equals("RESPONSE_PARAM")) {
				rspRecordFile.m_file_count = reader.getAttribute("FileCount");
				// A missing FileCount attribute becomes "0". The count stays as text and is never
				// compared with the number of RECORD_FILE children.
				if (null == rspRecordFile.m_file_count) {
					rspRecordFile.m_file_count = "0";
				}
				while (reader.hasMoreChildren()) {
					reader.moveDown();
					if (reader.getNodeName().equals("RECORD_FILE")) {
						TPS_RecordFile recorFile = new TPS_RecordFile();
						recorFile.m_file_path = reader.getAttribute("FilePath");
						recorFile.m_file_length = reader.getAttribute("FileLength");
						rspRecordFile.m_record_files.add(recorFile);
					}
					// moveUp runs for every child, matched or not, so the reader is back at
					// RESPONSE_PARAM before the next hasMoreChildren check.
					reader.moveUp();
				}
			}
			return rspRecordFile;
		}
	}
}
