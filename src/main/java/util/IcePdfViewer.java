package util;

import java.awt.GraphicsEnvironment;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.icepdf.ri.common.MyAnnotationCallback;
import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.SwingViewBuilder;

public class IcePdfViewer {

    /**
     * Returns at once. The viewer is built later on the Swing event thread, so the caller cannot
     * tell whether the PDF opened.
     */
    public static void view(final String pdf) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // build a component controller
                final SwingController controller = new SwingController();
                controller.setIsEmbeddedComponent(true);

                SwingViewBuilder factory = new SwingViewBuilder(controller);

                // add interactive mouse link annotation support via callback
                controller.getDocumentViewController().setAnnotationCallback(
                        new MyAnnotationCallback(controller.getDocumentViewController()));

                // use the factory to build a JPanel that is pre-configured
                //with a complete, active Viewer UI.
                final JPanel viewerComponentPanel = factory.buildViewerPanel();

                // open a PDF document to view
                controller.openDocument(pdf);

                // create the modal dialog that hosts the viewer
                final JDialog viewer = new JDialog(new JFrame(), "Visualização do Relatório", true);
                // The controller implements WindowListener, so it receives the dialog's window
                // events, including closing.
                viewer.addWindowListener(controller);

                // set the window icon
                ImageIcon icone = new ImageIcon(IcePdfViewer.class.getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
                viewer.setIconImage(icone.getImage());

                // display the window in the middle of the screen
                viewer.setLocationRelativeTo(null);
                // This runs after the centering call and replaces its position, so the dialog
                // fills the usable screen area.
                viewer.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());

                // add the jpane to the window
                viewer.getContentPane().add(viewerComponentPanel);

                // show the component
                viewer.setVisible(true);
            }
        });
    }
}
