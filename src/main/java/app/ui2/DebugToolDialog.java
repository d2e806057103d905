/*
 * Developer test dialog laid out with absolute positions, where each button gets its own listener
 * that receives this dialog as its owner. Listeners reach back through the package-visible fields
 * and the two static thread starters. Several of the listeners shown dispose the dialog once they
 * have launched their work. Most controls sit on a null-layout content pane, but the left "Audio"
 * panel and the right "数据输出" panel use flow layouts. The dialog opens at 694×465, which leaves the
 * controls at y 483 and below out of view until a triple click on empty space resizes it.
 */
package app.ui2;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import app.subtitle.FileSystemUtils;
import org.daltanix.main.DaltaNix;

/**
 * 调试工具对话框
 * 提供各种调试和测试功能，用于开发人员调试
 */
public final class DebugToolDialog extends JDialog
{
    /**
     * These three fields are package-visible so that listeners holding this dialog can reach these
     * controls. VolumeChangeListener reads volumeSlider's value this way.
     */
    JButton addBlockButton;
    JSlider volumeSlider;
    JLabel wsidLabel;

    public DebugToolDialog()
    {
        // The listener is attached to the content pane, so only clicks on empty dialog space count
        // toward the triple click. Clicks on child buttons go to the buttons themselves.
        getContentPane().addMouseListener(new TripleClickListener(this));

        setTitle("开发内部测试工具，普通用户请勿操作！");
        setResizable(false);
        // Closing the window disposes it, which is the same end state the action listeners reach
        // by calling dispose().
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        // The initial height is 465, so the content-pane controls at y 483 and 524 stay hidden
        // until TripleClickListener sets the size to 694×590.
        setBounds(100, 100, 694, 465);
        setBackground(Palette.dialogBackground);
        // With a null layout, every control added straight to the content pane needs explicit
        // setBounds; otherwise it stays zero-sized and cannot be seen.
        getContentPane().setLayout(null);

        // The middle area has two columns, one at x 189 (width 176) and one at x 377 (width 149),
        // on rows 41 px apart at y 47, 88, 129, 170, 211, 252 and 293. The buttons at y 367 and
        // 408 span both columns with width 337, from 189 to 526.
        JButton karaokeButton = new JButton();
        karaokeButton.setText("KaraOK");
        karaokeButton.addActionListener(new KaraokeListener(this));
        karaokeButton.setBounds(377, 47, 149, 29);
        getContentPane().add(karaokeButton);

        JButton fetchYoutubeSubsButton = new JButton();
        fetchYoutubeSubsButton.setText("获取YouTube字幕");
        fetchYoutubeSubsButton.addActionListener(new YoutubeSubtitleListener(this));
        fetchYoutubeSubsButton.setBounds(189, 211, 176, 29);
        getContentPane().add(fetchYoutubeSubsButton);

        JButton helper80gbButton = new JButton("80GB助手");
        helper80gbButton.addActionListener(new Helper80gbListener(this));
        helper80gbButton.setBounds(377, 129, 149, 29);
        getContentPane().add(helper80gbButton);

        JButton startTestThreadButton = new JButton("启动测试线程");
        startTestThreadButton.addActionListener(new TestThreadListener(this));
        startTestThreadButton.setBounds(189, 367, 337, 29);
        getContentPane().add(startTestThreadButton);

        JButton reactionTimeButton = new JButton("反应速度测试");
        reactionTimeButton.addActionListener(new ReactionTestListener(this));
        reactionTimeButton.setBounds(189, 129, 176, 29);
        getContentPane().add(reactionTimeButton);

        JButton printInOutButton = new JButton("打印入点出点");
        printInOutButton.addActionListener(new PrintInOutListener(this));
        printInOutButton.setBounds(189, 47, 176, 29);
        getContentPane().add(printInOutButton);

        JPanel audioPanel = new JPanel();
        audioPanel.setBorder(new TitledBorder(null, "Audio", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        // The audio panel is the left column: x 6, 171 wide and 431 tall. The middle buttons begin
        // at x 189, just to its right.
        audioPanel.setBounds(6, 6, 171, 431);
        getContentPane().add(audioPanel);

        JButton closeAudioPreviewButton = new JButton("关闭音频预览");
        // Buttons inside the flow-layout panels get preferred sizes instead of bounds, because
        // FlowLayout sizes components by preference and ignores setBounds.
        closeAudioPreviewButton.setPreferredSize(new Dimension(130, 29));
        closeAudioPreviewButton.addActionListener(new CloseAudioPreviewListener(this));

        JButton openAudioPreviewButton = new JButton("开启音频预览");
        openAudioPreviewButton.setPreferredSize(new Dimension(130, 29));
        openAudioPreviewButton.addActionListener(new OpenAudioPreviewListener(this));

        // This layout is centered with a 5 px horizontal gap and a 1 px vertical gap. Two 130 px
        // controls plus the gap need 265 px, which exceeds the 171 px panel, so the controls stack
        // one per row.
        audioPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));

        volumeSlider = new JSlider();
        // JSlider's default minimum is 0, so the range is 0–120, starting at 100. Every change is
        // forwarded to the media player's volume.
        volumeSlider.setMaximum(120);
        volumeSlider.setValue(100);
        volumeSlider.setPreferredSize(new Dimension(130, 30));
        volumeSlider.addChangeListener(new VolumeChangeListener(this));
        audioPanel.add(volumeSlider);
        
        // The order inside the panel follows add order, not creation order: slider, open preview,
        // close preview, output device, ogg export, record test, merge TTS, separator, MFCC.
        audioPanel.add(openAudioPreviewButton);
        audioPanel.add(closeAudioPreviewButton);

        JButton exportOggButton = new JButton("主音频输出ogg");
        exportOggButton.setPreferredSize(new Dimension(130, 29));
        exportOggButton.addActionListener(new ExportAudioListener(this));

        JButton audioDeviceButton = new JButton("音频输出设备");
        audioDeviceButton.addActionListener(new AudioOutputDeviceListener(this));
        
        audioDeviceButton.setPreferredSize(new Dimension(130, 29));
        audioPanel.add(audioDeviceButton);

        audioPanel.add(exportOggButton);

        JButton recordTestButton = new JButton("录音测试");
        recordTestButton.setPreferredSize(new Dimension(130, 29));
        recordTestButton.addActionListener(new RecordTestListener(this));
        audioPanel.add(recordTestButton);

        JButton mergeTtsButton = new JButton("合并TTS结果");
        mergeTtsButton.setPreferredSize(new Dimension(130, 29));
        mergeTtsButton.addActionListener(new MergeTtsListener(this));
        audioPanel.add(mergeTtsButton);

        JSeparator separator = new JSeparator();
        separator.setPreferredSize(new Dimension(120, 12));
        audioPanel.add(separator);

        JButton mfccButton = new JButton("提取MFCC特征");
        mfccButton.setToolTipText("组1标记语音，组5标记非语音");
        mfccButton.setPreferredSize(new Dimension(130, 29));
        mfccButton.addActionListener(new MfccListener(this));
        audioPanel.add(mfccButton);

        JButton rippleToggleButton = new JButton(" 开关波纹操作 ");
        rippleToggleButton.addActionListener(new RippleToggleListener(this));
        rippleToggleButton.setBounds(189, 170, 176, 29);
        getContentPane().add(rippleToggleButton);

        // The add-block button is stored in a field, unlike the other buttons, so code holding the
        // dialog can reach it. It spans the full middle width on the bottom visible row.
        addBlockButton = new JButton("添加测试块");
        addBlockButton.addActionListener(new AddTestBlockListener(this));
        addBlockButton.setBounds(189, 408, 337, 29);
        getContentPane().add(addBlockButton);

        JButton effectsHelperButton = new JButton("Effects Helper");
        effectsHelperButton.addActionListener(new EffectsHelperListener(this));
        effectsHelperButton.setBounds(377, 170, 149, 29);
        getContentPane().add(effectsHelperButton);

        JPanel dataPanel = new JPanel();
        dataPanel.setBorder(new TitledBorder(null, "数据输出", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        // The data panel is the right column, 150 px wide, starting at x 538, which is just past
        // the middle area's right edge at 526.
        dataPanel.setBounds(538, 6, 150, 431);
        // It keeps JPanel's default FlowLayout. Two 120 px buttons plus the gap exceed 150 px, so
        // its buttons also stack one per row.
        getContentPane().add(dataPanel);

        JButton exportSpectrogramButton = new JButton("导出频谱图");
        exportSpectrogramButton.setPreferredSize(new Dimension(120, 30));
        exportSpectrogramButton.addActionListener(new ExportSpectrogramListener(this));
        dataPanel.add(exportSpectrogramButton);

        JButton exportMovButton = new JButton("导出MOV");
        exportMovButton.setPreferredSize(new Dimension(120, 30));
        exportMovButton.addActionListener(new ExportMovListener(this));
        dataPanel.add(exportMovButton);

        JButton pipeButton = new JButton("pipe");
        pipeButton.setPreferredSize(new Dimension(120, 30));
        pipeButton.addActionListener(new PipeListener(this));
        dataPanel.add(pipeButton);

        JButton ffmpegTestButton = new JButton("ffmpeg测试");
        ffmpegTestButton.setPreferredSize(new Dimension(120, 30));
        ffmpegTestButton.addActionListener(new FfmpegTestListener(this));
        dataPanel.add(ffmpegTestButton);

        JButton videoConcatButton = new JButton("视频拼接");
        videoConcatButton.addActionListener(new VideoConcatListener(this));
        videoConcatButton.setPreferredSize(new Dimension(120, 30));
        dataPanel.add(videoConcatButton);

        JButton exportAv1Button = new JButton("输出AV1");
        exportAv1Button.setPreferredSize(new Dimension(120, 30));
        exportAv1Button.addActionListener(new ExportAv1Listener(this));
        dataPanel.add(exportAv1Button);

        JButton ocrButton = new JButton("OCR字幕");
        ocrButton.addActionListener(new OcrListener(this));
        ocrButton.setPreferredSize(new Dimension(120, 30));
        dataPanel.add(ocrButton);

        JButton subtitleAnimButton = new JButton("字幕块出现动画");
        subtitleAnimButton.addActionListener(new SubtitleAnimListener(this));
        subtitleAnimButton.setBounds(377, 88, 149, 29);
        getContentPane().add(subtitleAnimButton);

        JButton testProgressButton = new JButton("测试进度框");
        testProgressButton.addActionListener(new TestProgressListener(this));
        testProgressButton.setBounds(189, 88, 176, 29);
        getContentPane().add(testProgressButton);

        JButton showTestEngineButton = new JButton("显示测试引擎");
        showTestEngineButton.addActionListener(new ShowEngineListener(this));
        showTestEngineButton.setBounds(377, 211, 149, 29);
        getContentPane().add(showTestEngineButton);

        JButton lanCollabButton = new JButton("局域网协作");
        lanCollabButton.addActionListener(new LanCollabListener(this));
        lanCollabButton.setBounds(189, 252, 176, 29);
        getContentPane().add(lanCollabButton);

        JButton sysinfoButton = new JButton("Get Sysinfo");
        sysinfoButton.addActionListener(new SysinfoListener(this));
        sysinfoButton.setBounds(377, 252, 149, 29);
        getContentPane().add(sysinfoButton);

        JButton importVadButton = new JButton("导入VAD时间点");
        importVadButton.addActionListener(new ImportVadListener(this));
        importVadButton.setBounds(189, 293, 176, 29);
        getContentPane().add(importVadButton);

        JButton setHashIdButton = new JButton("Set HashID");
        setHashIdButton.addActionListener(new SetHashIdListener(this));
        setHashIdButton.setBounds(377, 293, 149, 29);
        getContentPane().add(setHashIdButton);

        JButton setApiButton = new JButton("set api dm");
        setApiButton.addActionListener(new SetApiListener(this));
        setApiButton.setBounds(6, 483, 171, 29);
        getContentPane().add(setApiButton);

        JButton ramUsageButton = new JButton("ram usage");
        ramUsageButton.addActionListener(new RamUsageListener(this));
        ramUsageButton.setBounds(189, 483, 117, 29);
        getContentPane().add(ramUsageButton);

        // The label starts with the placeholder text "wsid". Because it is a package-visible
        // field, code holding the dialog can replace that text.
        wsidLabel = new JLabel("wsid");
        wsidLabel.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        wsidLabel.setHorizontalAlignment(SwingConstants.CENTER);
        wsidLabel.setBounds(189, 19, 337, 16);
        getContentPane().add(wsidLabel);

        JLabel copyrightLabel = new JLabel("版权及知识产权所有：示例工作室 000000000000000000");
        copyrightLabel.setBounds(6, 524, 682, 16);
        getContentPane().add(copyrightLabel);

        // The window listener receives this dialog, so window events can act on the same instance
        // the buttons use.
        addWindowListener(new DebugWindowListener(this));

        // Placement relative to the main window comes last, after setBounds has given the dialog
        // its initial size and all controls have been added.
        FileSystemUtils.centerRelativeTo(this, DaltaNix.mainWindow, 10);
    }

    // 供监听器调用，启动后台线程
    static void startWorkerThread(DebugToolDialog dialog) {
        // Each call creates and starts a new thread bound to the given dialog. Nothing here checks
        // for an earlier thread, so repeated calls run threads side by side.
        new DebugWorkerThread(dialog).start();
    }

    // 供监听器调用，启动后台线程
    static void startTaskThread(DebugToolDialog dialog) {
        // Like startWorkerThread, each call creates and starts a separate new task thread for the
        // given dialog.
        new DebugTaskThread(dialog).start();
    }
}
