/*
 * Static helpers used across the program. They read and write text and XML with or without a byte
 * order mark, and detect the encoding of imported files. They build documents, temp, resource and
 * tool paths from the OS and the working directory, hash files, and handle small Swing, clipboard
 * and desktop tasks. Path helpers build on one another: getResourceFile and SoundPlayer rely on
 * getResourcesDir, and getConfigDir relies on getToolsDir. The only shared state is the system
 * clipboard, fetched once when the class loads and left null without a display, in which case the
 * clipboard methods do nothing. The read and write helpers carry @SneakyThrows, so checked
 * IOExceptions reach callers unchecked.
 */
package app.subtitle;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URI;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.RootPaneContainer;
import javax.swing.filechooser.FileSystemView;

import lombok.SneakyThrows;

import net.openhft.hashing.LongHashFunction;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.BOMInputStream;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.fluent.Request;
import org.daltanix.main.ProjectState;
import org.dom4j.Document;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

import oshi.SystemInfo;
import oshi.hardware.GlobalMemory;
import oshi.hardware.HardwareAbstractionLayer;
import oshi.util.FormatUtil;

import sun.swing.SwingUtilities2;

import log.LogWriter;
import text.Messages;

public final class FileSystemUtils {

    /**
     * Name of the folder under the non-arch tools dir that getConfigDir returns.
     */
    private static final String CONFIGURATION_SUB_DIR_NAME = "config";

    /**
     *  @param sourcePath     source path
     *  @param suffix         suffix
     */
    public static String withSuffix(String sourcePath, String suffix) {
        String nakedFilePath = "";
        // Only the last path segment is checked, so a dot in a folder name doesn't count: "/a.b/c"
        // with ".srt" gives "/a.b/c.srt", while "/a/b.srt" with ".ass" gives "/a/b.ass", replacing
        // just the text from the last dot on.
        if (FilenameUtils.getName(sourcePath).contains(".")) {
            nakedFilePath = sourcePath.substring(0, sourcePath.lastIndexOf("."));
            nakedFilePath += suffix;
        } else {
            nakedFilePath = sourcePath + suffix;
        }

        return nakedFilePath;
    }

    /**
     *  @param file           file
     *  @param content        content
     *  @param encoding       encoding
     */
    @SneakyThrows
    public static void writeFile(File file, String content, String encoding) {
        // Parent folders are created first so a new nested path can be written; the text is then
        // written in the named encoding with no BOM.
        FileUtils.forceMkdir(file.getParentFile());
        FileUtils.writeStringToFile(file, content, encoding);
    }

    /**
     *  @param file           file
     *  @param content        content
     *  @param encoding       encoding
     */
    @SneakyThrows
    public static void writeFileWithBom(File file, String content, String encoding) {
        FileUtils.forceMkdir(file.getParentFile());
        FileOutputStream fos = new FileOutputStream(file);

        // The BOM is written by hand for five encoding names, matched case-insensitively; any
        // other name, including plain "UTF-16", gets no BOM from this step.
        if (encoding.toUpperCase().equals("UTF-8"))
            fos.write(ByteOrderMark.UTF_8.getBytes());
        else if (encoding.toUpperCase().equals("UTF-16BE"))
            fos.write(ByteOrderMark.UTF_16BE.getBytes());
        else if (encoding.toUpperCase().equals("UTF-16LE"))
            fos.write(ByteOrderMark.UTF_16LE.getBytes());
        else if (encoding.toUpperCase().equals("UTF-32BE"))
            fos.write(ByteOrderMark.UTF_32BE.getBytes());
        else if (encoding.toUpperCase().equals("UTF-32LE"))
            fos.write(ByteOrderMark.UTF_32LE.getBytes());

        // The writer uses the same encoding the BOM was chosen for, so the text bytes follow the
        // marker in the matching byte order.
        Writer fw = new OutputStreamWriter(fos, encoding);
        BufferedWriter bw = new BufferedWriter(fw);
        bw.write(content);

        // Flushing before the close pushes the buffered text into the file.
        bw.flush();
        bw.close();
        fw.close();
        fos.close();
    }

    /**
     *
     *  @param file           file
     *  @param encoding       encoding
     */
    @SneakyThrows
    public static String readFileText(File file, String encoding) {
        // Each read is logged with its encoding and file through the localized message.
        LogWriter.log(String.format(Messages.readingFileMessage, encoding, file));

        String content;
        // Any encoding whose name contains "utf" goes through BOMInputStream, which drops a
        // leading BOM (the false flag) so the text doesn't start with U+FEFF; decoding still uses
        // the given encoding, not the one the BOM names.
        if (encoding.toLowerCase().contains("utf")) {
            FileInputStream fis = FileUtils.openInputStream(file);

            BOMInputStream bis = new BOMInputStream(fis, false,
                    new ByteOrderMark[]{
                            ByteOrderMark.UTF_8,
                            ByteOrderMark.UTF_16LE,
                            ByteOrderMark.UTF_16BE,
                            ByteOrderMark.UTF_32LE,
                            ByteOrderMark.UTF_32BE
                    });

            Reader reader = new InputStreamReader(bis, encoding);
            content = IOUtils.toString(reader);
            IOUtils.closeQuietly(reader);
        } else {
            // Other encodings are read as they are; a BOM, if present, is not removed here.
            content = FileUtils.readFileToString(file, encoding);
        }

        return content;
    }

    /**
     * The encoding to read an imported text file in: that of its BOM, else UTF-8 when the bytes are
     * valid UTF-8, else GB18030 (which also reads GBK).
     */
    @SneakyThrows
    public static String detectEncoding(File file) {
        BOMInputStream bis = new BOMInputStream(FileUtils.openInputStream(file), false, ByteOrderMark.UTF_8,
                ByteOrderMark.UTF_16LE, ByteOrderMark.UTF_16BE, ByteOrderMark.UTF_32LE, ByteOrderMark.UTF_32BE);
        // The BOM is checked before the bytes are read, and the bytes read afterwards no longer
        // include it.
        String bom = bis.getBOMCharsetName();
        byte[] bytes = IOUtils.toByteArray(bis);
        bis.close();
        if (bom != null) {
            return bom;
        }
        try {
            // A fresh decoder reports malformed input by throwing, so any invalid byte sequence
            // lands in the catch; an empty file decodes without error and is taken as UTF-8.
            java.nio.charset.StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(bytes));
            return "UTF-8";
        } catch (java.nio.charset.CharacterCodingException e) {
            return "GB18030";
        }
    }

    /**
     *  write xml file
     *
     *  @param file           file
     *  @param doc            doc
     *  @param encoding       encoding
     */
    @SneakyThrows
    public static void writeXmlFile(File file, Document doc, String encoding) {
        FileUtils.forceMkdir(file.getParentFile());
        FileOutputStream fos = new FileOutputStream(file);

        // Pretty printing indents elements, while setTrimText(false) keeps whitespace inside text
        // nodes as it is; lines end with CRLF on every OS.
        OutputFormat format = OutputFormat.createPrettyPrint();
        format.setEncoding(encoding);
        format.setTrimText(false);
        format.setLineSeparator("\r\n");
        XMLWriter writer = new XMLWriter(fos, format);
        // Text content is escaped so characters such as < and & keep the output well-formed.
        writer.setEscapeText(true);
        writer.write(doc);
        writer.close();
    }

    /**
     *  get documents root dir
     *
     *  @return root dir
     */
    public static File getDocumentsDir() {
        File childDir;
        // On Windows the folder sits under the FileSystemView default directory, elsewhere under
        // ~/Documents; the folder is only named here, not created.
        if(LongPathSupport.isWindows()){
            childDir = new File(FileSystemView.getFileSystemView().getDefaultDirectory(),"Daltanix Documents");
        } else {
            childDir = new File(FilenameUtils.concat(System.getProperty("user.home"),"Documents"),"Daltanix Documents");
        }
        return childDir;
    }

    public static File getTempAudioDir(String projectId) {
        // A null or blank id falls back to the id of the current project held by ProjectState.
        if (projectId == null || projectId.trim().equals("")) {
            projectId = ProjectState.getInstance().getProjectId();
        }
        File childDir;
        if(LongPathSupport.isWindows()){
            // Same per-OS base as getDocumentsDir, followed by Temp Audio and the project id.
            childDir = new File(FileSystemView.getFileSystemView().getDefaultDirectory(),"Daltanix Documents"+File.separator+"Temp Audio"+ File.separator + projectId);
        } else {
            childDir = new File(FilenameUtils.concat(System.getProperty("user.home"),"Documents"),"Daltanix Documents"+File.separator+"Temp Audio"+ File.separator + projectId);
        }
        return childDir;
    }

    public static String getResourcesDir(boolean arch) {
        String path = "";

        String arch_str = "x86";
        // Any os.arch containing "64", such as "amd64" or "aarch64", selects the x64 subfolder;
        // everything else selects x86.
        if (System.getProperty("os.arch").toLowerCase().contains("64")) arch_str = "x64";

        // Paths are relative to the working directory, with one trailing separator ensured so the
        // names below join cleanly.
        String candDir = System.getProperty("user.dir");
        if(!candDir.endsWith(File.separator)) candDir += File.separator;

        if(LongPathSupport.isWindows()){
            path = candDir + "resources" + (arch ? File.separator + arch_str : "");
        } else if (LongPathSupport.isMacOs()) {
            // On macOS the arch flag has no effect; when an app bundle is found in the working
            // directory, its Contents/Resources folder is used.
            if(new File(candDir + "DaltaNix Pro.app").exists()){
                path = candDir + "DaltaNix Pro.app/Contents/Resources/resources";
            } else {
                path = candDir + "resources";
            }
        } else if (LongPathSupport.isLinux()) {
            path = candDir + "resources" + (arch ? File.separator + arch_str : "");
        }
        // On a system none of the three checks match, the result stays the empty string.
        return path;
    }

    public static File getResourceFile(boolean arch, String subDir, String fileName) {
        if(StringUtils.isBlank(subDir)) {
            // The arch argument is not used; the file is looked up under the non-arch resources
            // dir, directly when subDir is blank.
            return new File(getResourcesDir(false), fileName);
        } else {
            // A non-blank subDir adds one folder level between the resources dir and fileName.
            return new File(getResourcesDir(false) + File.separator + subDir, fileName);
        }
    }

    /** 
     *  @param arch     arch
     *
     *  @return tools dir path
     */
    public static String getToolsDir(boolean arch) {
        String path = "";
        
        String arch_str = "x86";
        // Mirrors getResourcesDir with "tools" in place of "resources", including the arch
        // subfolder choice and the macOS bundle check.
        if (System.getProperty("os.arch").toLowerCase().contains("64")) arch_str = "x64";

        String candDir = System.getProperty("user.dir");
        if(!candDir.endsWith(File.separator)) candDir += File.separator;

        if(LongPathSupport.isWindows()){
            path = candDir + "tools" + (arch ? File.separator + arch_str : "");
        } else if (LongPathSupport.isMacOs()) {
            if(new File(candDir + "DaltaNix Pro.app").exists()){
                path = candDir + "DaltaNix Pro.app/Contents/Resources/tools";
            } else {
                path = candDir + "tools";
            }
        } else if (LongPathSupport.isLinux()) {
            path = candDir + "tools" + (arch ? File.separator + arch_str : "");
        }
        
        return path; 
    }

    /**
     *  get configuration dir
     *
     *  @return configuration dir
     */
    public static String getConfigDir() {
        // Always built from the non-arch tools dir, e.g. <workdir>/tools/config on Windows or
        // Linux.
        return getToolsDir(false) + File.separator + CONFIGURATION_SUB_DIR_NAME;
    }

    /** 
     *  get temp dir path
     *
     *  @param  subDir      sub dir path under the Daltanix temp dir
     *  @param  fileName    file name or relative path
     *
     *  @return temp dir path
     */
    public static String getTempPath(String subDir, String fileName) {
        // A blank subDir puts the file directly under tmpdir/Daltanix.
        if (StringUtils.isBlank(subDir)) {
            return FilenameUtils.concat(FilenameUtils.concat(System.getProperty("java.io.tmpdir"), "Daltanix"), fileName);
        } else {
            // FilenameUtils.concat returns fileName unchanged when it is absolute and null when a
            // ".." climbs above the root, so callers can get null.
            return FilenameUtils.concat(FilenameUtils.concat(FilenameUtils.concat(System.getProperty("java.io.tmpdir"), "Daltanix"), subDir), fileName);
        }
    }

    /** 
     *  get temp file
     *
     *  @param  subDir      sub dir path under the Daltanix temp dir
     *  @param  fileName    file name or relative path
     *
     *  @return temp file
     */
    public static File getTempFile(String subDir, String fileName) {
        if (StringUtils.isBlank(subDir)) {
            // Gives the same location as getTempPath but as a File; nothing is created on disk.
            return new File(FilenameUtils.concat(System.getProperty("java.io.tmpdir"), "Daltanix"), fileName);
        } else {
            return new File(FilenameUtils.concat(FilenameUtils.concat(System.getProperty("java.io.tmpdir"), "Daltanix"), subDir), fileName);
        }
    }

    /**
     *  open file in file manager
     *
     *  @param  file    file
     */
    public static void openInFileManager(File file) {
        if (Desktop.isDesktopSupported()) {
            try {
                // A plain file, or a path that doesn't exist, opens its parent folder instead;
                // errors are printed, and without Desktop support the call does nothing.
                if (file.isDirectory()) {
                    Desktop.getDesktop().open(file);
                } else {
                    Desktop.getDesktop().open(file.getParentFile());
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     *  open a path string in file manager
     *
     *  @param  path    path
     */
    public static void openPathInFileManager(String path) {
        if (Desktop.isDesktopSupported()) {
            try {
                // Same behavior as openInFileManager, starting from a path string.
                File file = new File(path);
                if (file.isDirectory()) {
                    Desktop.getDesktop().open(file);
                } else {
                    Desktop.getDesktop().open(file.getParentFile());
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     *  @return  current date time
     */
    public static String getCurrentDateTime() {
        Date date = new Date();
        // MEDIUM style in the default locale, so the text varies with the user's locale.
        DateFormat df = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM,
                SimpleDateFormat.MEDIUM);
        // S=SHORT M=MEDIUM L=LONG F=FULL
        return (df.format(date));
    }

    /**
     *  @return  timestamp
     */
    public static String getTimestamp() {
        Date date = new Date();
        // Fourteen digits from year to second, so these strings sort in time order; a new
        // formatter is built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return (sdf.format(date));
    }

    /**
     *  center on screen
     */
    public static void centerOnScreen(Component c) {
        // Uses the full default screen size; e.g. a 400x300 component on a 1920x1080 screen goes
        // to (760, 390).
        Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();

        c.setLocation((scrSize.width - c.getWidth()) / 2, (scrSize.height
                - c.getHeight()) / 2);
    }

    /** 
     *  @param   c          component
     *  @param   p          parent
     *  @param   offsetY    your want to add some offset to y
     */
    public static void centerRelativeTo(Component c, Component p, int offsetY) {
        try {
            // getLocationOnScreen throws when the parent is not showing; the catch then centers on
            // the screen, still adding offsetY.
            Point parentLoc = p.getLocationOnScreen();
            c.setLocation(parentLoc.x + (p.getWidth() - c.getWidth()) / 2, parentLoc.y + (p.getHeight() - c.getHeight()) / 2 + offsetY);
        } catch (Exception e) {
            Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
            c.setLocation((scrSize.width - c.getWidth()) / 2, (scrSize.height
                    - c.getHeight()) / 2 + offsetY);
        }
    }

    /**
     * Fetched once at class load and left null in a headless environment, where copyToClipboard
     * does nothing and getClipboardText returns "".
     */
    private static Clipboard clipboard = null;

    static {
        try {
            clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        } catch(HeadlessException e) {
            e.printStackTrace();
        }
    }

    /**
     *  @param  content     content string
     */
    public static void copyToClipboard(String content) {
        if(clipboard != null) {
            StringSelection selection = new StringSelection(content);
            // A null owner means no callback when another program later replaces the contents.
            clipboard.setContents(selection, null);
        }
    }

    /**
     *  Get the String residing on the clipboard.
     *
     *  @return any text found on the Clipboard; if none found, return an
     *          empty String.
     */
    public static String getClipboardText() {
        String result = "";
        if(clipboard == null) return "";
        Transferable contents = clipboard.getContents(null);
        try {
            // Only plain-text contents are read; other flavors or any read failure yield the empty
            // string.
            if ( (contents != null) && contents.isDataFlavorSupported(DataFlavor.stringFlavor) ) {
                result = (String)contents.getTransferData(DataFlavor.stringFlavor);
            }
        } catch(Exception ex) {
            result = "";
        }

        return result;
    }

    /**
     *  open url in browser
     */
    public static void openInBrowser(String url) {
        if (Desktop.isDesktopSupported()) {
            if(!url.equals(null)) {
                Desktop desktop = Desktop.getDesktop();
                try {
                    // Malformed URLs and browse failures are caught and printed, so the caller
                    // never sees them.
                    desktop.browse(new URI(url));
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void fillSampleArray() {
        String[] timeLabelSplit = "1,1".split(",");

        for (int j = 0; j < timeLabelSplit.length; j++) {
            timeLabelSplit[j] = "ok";
        }
    }

    // 打印内存使用情况
    public static void printMemoryUsage() {
        try {
            SystemInfo systemInfo = new SystemInfo();
            // 内存信息
            HardwareAbstractionLayer hal = systemInfo.getHardware();
            GlobalMemory memory = hal.getMemory();
            // Used memory is derived as total minus available physical memory; the three values
            // are printed to standard output in readable units.
            long usedMemory = memory.getTotal() - memory.getAvailable();
            System.out.println("Total memory: " + FormatUtil.formatBytes(memory.getTotal()));
            System.out.println("Available memory: " + FormatUtil.formatBytes(memory.getAvailable()));
            System.out.println("Used memory: " + FormatUtil.formatBytes(usedMemory));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long xxHashFile(File file) {
        // Returns -1 for a missing file or any read error.
        if(!file.exists()) return -1;
        try {
            int CAPACITY_10M = 10 * 1024 * 1024;
            byte[] bytes = new byte[CAPACITY_10M];
            FileInputStream fis = new FileInputStream(file);
            long hashCode = 0;
            LongHashFunction function;
            // The file is read in 10 MiB chunks, each hashed with the previous hash as its seed,
            // chaining the chunks into one value that depends on their order.
            while(fis.read(bytes) != -1) {
                function = LongHashFunction.xx(hashCode);
                hashCode = function.hashBytes(bytes);
            }
            fis.close();
            return hashCode;
        } catch (Exception err) {
            return -1;
        }
    }

    public static long xxHashFileSampled(File file, ArrayList<String> params) {
        if(!file.exists()) return -1;
        try {
            long hashCode = 0;
            // The params strings are hashed first, in list order, so the same file with different
            // params gives a different value.
            for (String param : params) {
                hashCode = LongHashFunction.xx(hashCode).hashChars(param);
            }

            FileInputStream fis;
            // Files under 100 MiB are hashed in full with the same seed-chained 10 MiB chunks as
            // xxHashFile.
            if (file.length() < 100L * 1024 * 1024) {
                int CAPACITY_10M = 10 * 1024 * 1024;
                byte[] bytes = new byte[CAPACITY_10M];
                fis = new FileInputStream(file);
                while(fis.read(bytes) != -1) {
                    hashCode = LongHashFunction.xx(hashCode).hashBytes(bytes);
                }
                fis.close();
            } else {
                // Larger files are sampled: the sample count grows with the log of the size and is
                // clamped to 20..200; e.g. a 1 GiB file gives ln(204.8)*12, about 63.9, so 63
                // samples.
                int cks = (int)(Math.log(file.length() * 1.9073486328125e-07) * 12);
                if(cks < 20) cks = 20;
                if(cks > 200) cks = 200;
                System.err.println("[xxHash] cks=" + cks);
                // Each sample hashes the next 1 MiB read and then skips step bytes, the file
                // length divided by the sample count; for the 1 GiB example that is about 17
                // million bytes.
                int step = (int)(file.length() / cks);
                int CAPACITY_1M = 1024 * 1024;
                byte[] bytes = new byte[CAPACITY_1M];
                fis = new FileInputStream(file);
                for (int i = 0; i < cks; i++) {
                    fis.read(bytes);
                    hashCode = LongHashFunction.xx(hashCode).hashBytes(bytes);
                    fis.skip(step);
                }
                fis.close();
            }
            return hashCode;
        } catch (Exception err) {
            return -1;
        }
    }

    public static long murmurHashFile(File file) {
        if(!file.exists()) return -1;
        try {
            int CAPACITY_10M = 10 * 1024 * 1024;
            byte[] bytes = new byte[CAPACITY_10M];
            FileInputStream fis = new FileInputStream(file);
            long hashCode = 0;
            LongHashFunction function;
            // Same chunked, seed-chained scheme as xxHashFile, using Murmur3.
            while(fis.read(bytes) != -1) {
                function = LongHashFunction.murmur_3(hashCode);
                hashCode = function.hashBytes(bytes);
            }
            fis.close();

            return hashCode;
        } catch (Exception err) {
            return -1;
        }
    }

    public static String sha1OfFile(File file) {
        // A missing file gives the string "null" and a read error gives "err"; otherwise the
        // result is the 40-character lowercase hex SHA-1.
        if(!file.exists()) return "null";
        try (FileInputStream fis = new FileInputStream(file)) {
            return DigestUtils.sha1Hex(fis);
        } catch(Exception err) {
            return "err";
        }
    }

    public static void sizeButton(JButton button, int height, int margin) {
        FontMetrics btnLabelFM = SwingUtilities2.getFontMetrics(button, button.getFont());
        int textWidth = btnLabelFM.stringWidth(button.getText());
        // Width is the text width plus the margin on both sides (margin << 1 doubles it); e.g. 80
        // px of text with margin 10 gives 100.
        button.setPreferredSize(new Dimension(textWidth + (margin << 1), height));
    }

    public static void sizeButtonWithMinWidth(JButton button, int height, int margin, int otherWidth) {
        FontMetrics btnLabelFM = SwingUtilities2.getFontMetrics(button, button.getFont());
        int textWidth = btnLabelFM.stringWidth(button.getText());
        // Height is fixed at 35 and width is the text width plus 120, with a floor of 160 that
        // applies when the text is under 40 px: 30 px gives 160, 50 px gives 170.
        if(textWidth + 120 < 120 + 40) {
            button.setPreferredSize(new Dimension(120 + 40, 35));
        } else {
            button.setPreferredSize(new Dimension(textWidth + 120, 35));
        }
    }

    /**
     *  @param  content         json tree to be seek
     *  @param  path            seek path with 1-based array indexes, example: "abc.1.def"
     */
    public static JsonElement getJsonByPath(JsonElement content, String path) {
        // Splitting on '.', '[' and ']' accepts both "a.1.b" and "a[1].b"; the empty pieces the
        // brackets leave are skipped below.
        String[] pathItems = path.split("\\.|\\[|\\]");
        JsonElement temp = content;
        for(String pathItem : pathItems){
            pathItem = pathItem.trim();
            if(pathItem.isEmpty()) continue;
            // A key missing at an earlier step leaves temp null, so the next step returns
            // JsonNull; a key missing at the last step returns Java null.
            if(temp == null) return JsonNull.INSTANCE;
            if(temp.isJsonObject()) {
                temp = temp.getAsJsonObject().get(pathItem);
            } else if(temp.isJsonArray()){
                // Array indexes are 1-based, so "1" selects element 0; a non-number throws
                // NumberFormatException and an out-of-range index throws from get.
                int index = Integer.valueOf(pathItem);
                index--;
                temp = temp.getAsJsonArray().get(index);
            } else {
                // Reaching a primitive or JsonNull before the path ends returns it and ignores the
                // remaining items.
                return temp;
            }
        }
        return temp;
    }

    public static boolean downloadFile(String fileUrl, File file) {
        try {
            // The parent folder is created first; any failure, including an unreachable URL,
            // returns false with the message on standard error.
            FileUtils.forceMkdir(file.getParentFile());
            Request.Get(fileUrl).execute().saveContent(file);
            return true;
        } catch(Exception e) {
            System.err.println("[Utils] download file failed: " + e.getMessage());
            return false;
        }
    }

    public static boolean applyDarkTitleBar(Window window) {
        // Only applies on a JetBrains runtime, where this client property darkens the title bar of
        // a Swing frame or dialog. The method always returns false.
        if (System.getProperty("java.vendor").toLowerCase().contains("jetbrains") && window instanceof RootPaneContainer) {
            ((RootPaneContainer) window).getRootPane().putClientProperty("jetbrains.awt.windowDarkAppearance", Boolean.TRUE);
        }
        return false;
    }

    public static void playStartupSound() {
        // Each call starts a new thread, so this returns at once and overlapping calls play at the
        // same time.
        new SoundPlayer().start();
    }

    /**
     *  a finished export is announced with the program's sound
     */
    public static void afterExport() {
        playStartupSound();
    }

    public static long getCurrentThreadId() {
        return Thread.currentThread().getId();
    }

}
