package util;

import com.acbr.ACBrSessao;
import com.acbr.cte.ACBrCTe;

import java.io.File;

public class ACBrLibCTeUtil {

	private static ACBrCTe acbrCte = null;
	private static ACBrLibCTeUtil instance = null;

	private ACBrLibCTeUtil() {
	}

	/**
	 * Synchronized so only one ACBrCTe is created, bound to the ini file chosen by ACBrUtil.
	 * If creating it fails, null is returned and the next call tries again.
	 */
	synchronized public static ACBrLibCTeUtil getInstance() {
		try {
			if (instance == null) {
				File ini = ACBrUtil.getInstance().getIni();
				acbrCte = new ACBrCTe(ini.getAbsolutePath(), "");
				instance = new ACBrLibCTeUtil();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	/**
	 * Clearing the instance makes the next getInstance create a fresh ACBrCTe.
	 */
	public void finalizar() throws Exception {
		acbrCte.finalizar();
		instance = null;
	}

	/**
	 * The remaining methods only delegate to the shared ACBrCTe created in getInstance.
	 */
	public void carregarXml(String eArquivoOuXML) throws Exception {
		acbrCte.carregarXml(eArquivoOuXML);
	}

	public void limparLista() throws Exception {
		acbrCte.limparLista();
	}

	public void imprimirPDF() throws Exception {
		acbrCte.imprimirPDF();
	}

	public void imprimir() throws Exception {
		acbrCte.imprimir();
	}

	public String salvarPdf() throws Exception {
		return acbrCte.salvarPDF();
	}

	// Configurações
	public String configLerValor(ACBrSessao eSessao, String eChave) throws Exception{
		return acbrCte.configLerValor(eSessao, eChave);
	}

	public void configGravarValor(ACBrSessao eSessao, String eChave, Object value) throws Exception{
		acbrCte.configGravarValor(eSessao, eChave, value);
	}

}
