package milato.bx05.example;

import java.awt.Font;

import milato.bx05.Bx5GEnv;
import milato.bx05.Bx5GScreenUdpClient;
import milato.bx05.area.TextCaptionBxArea;
import milato.bx05.area.page.TextBxPage;
import milato.bx05.device.StandInController;
import milato.bx05.file.ProgramBxFile;

/**
 * 示例: 连接屏(此处为本机127.0.0.2:5005上的替身控制器), 写入文本节目, 列出节目, 关屏再开屏.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		try (StandInController device = new StandInController("127.0.0.2", 5005)) {
			// Message definitions must be registered before any request is encoded; a later call
			// returns at once.
			Bx5GEnv.initial();
			Bx5GScreenUdpClient screen = new Bx5GScreenUdpClient("example");
			System.out.println("connect: " + screen.connect("127.0.0.2", 5005));

			ProgramBxFile program = new ProgramBxFile(1, screen.getProfile());
			// The area covers 64x16 pixels from the top-left corner.
			TextCaptionBxArea area = new TextCaptionBxArea(0, 0, 64, 16, screen.getProfile());
			area.addPage(new TextBxPage("Hello LED", new Font(Font.MONOSPACED, Font.PLAIN, 12)));
			program.addArea(area);
			System.out.println("write program: " + screen.writeProgram(program));
			System.out.println("programs: " + screen.readProgramList());
			System.out.println("turn off: " + screen.turnOff());
			System.out.println("turn on: " + screen.turnOn());
			screen.disconnect();
		}
	}
}
