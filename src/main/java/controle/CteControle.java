/*
 * Saves, numbers, keys, lists, clones and deletes CteCabecalho rows through the entity manager
 * inherited from ControleGenerico, and writes each document's XML and PDF files. Every database
 * method opens and closes the connection around its own work, and most swallow exceptions,
 * reporting failure as false, 0 or null. Inserting runs numeroCte and then gerarChaveAcesso; both
 * read the shared CteConfiguracao row and the company held in SessaoUsuario, so a session must
 * already be populated. Two mapping paths convert between the local modelo tree and the library's
 * cte4 model: a hand-written field copy for import, and a reflective copy for export and cloning.
 * The rest builds the library's service configuration from the session and checks the web service,
 * regenerating the trust store when the status call fails.
 */
package controle;
import br.com.ctisistemas.dfe.util.CteUrlWebService4;
import br.com.ctisistemas.dfe.util.GerarCacerts;

import com.acbr.ACBrSessao;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Parameter;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.CteCabecalho;
import modelo.CteConfiguracao;
import modelo.Empresa;

import util.ACBrLibCTeUtil;
import util.Biblioteca;
import util.Config;
import util.SessaoUsuario;
import java.util.ArrayList;
import modelo.CteCarga;
import modelo.CteDocAnteriorEletronico;
import modelo.CteDocAnteriorPapel;
import modelo.CteDocNf;
import modelo.CteDocNfCarga;
import modelo.CteDocNfCargaLacres;
import modelo.CteDocNfTransporte;
import modelo.CteDocNfTransporteCarga;
import modelo.CteDocNfTransporteCargaLac;
import modelo.CteDocNfTransporteLacres;
import modelo.CteDocNfe;
import modelo.CteDocNfeCarga;
import modelo.CteDocNfeCargaLacres;
import modelo.CteDocNfeTransCargaLac;
import modelo.CteDocNfeTransporte;
import modelo.CteDocNfeTransporteCarga;
import modelo.CteDocNfeTransporteLacres;
import modelo.CteDocOutros;
import modelo.CteDocOutrosCarga;
import modelo.CteDocOutrosCargaLacres;
import modelo.CteDocOutrosTransCarga;
import modelo.CteDocOutrosTransCargaLac;
import modelo.CteDocOutrosTransLacres;
import modelo.CteDocOutrosTransporte;
import modelo.CteDocumentoAnterior;
import modelo.CteDuplicata;
import modelo.CtePassagem;
import modelo.CteRodoviarioOcc;
import modelo.CteServicos;
import modelo.CteVeiculoNovo;
import br.com.ctisistemas.dfe.Cte4;
import br.com.ctisistemas.dfe.cte4.modelo.RespostaSefaz;
import br.com.ctisistemas.dfe.util.CertificadoConfig;
import br.com.ctisistemas.dfe.util.CteConfig;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * Declares no fields of its own; the state it uses is the inherited em plus the static
 * SessaoUsuario and Config values, so a fresh new CteControle(), as used by numeroCte and
 * verificarServicoCte, reads the same configuration as this instance.
 */
public class CteControle extends ControleGenerico {

    /**
     * Chooses by identity: a null codigo means the header was never persisted, so Inserir gives it
     * a number and an access key; any other value goes to Editar, which keeps both. Both callees
     * catch their own exceptions and return false, so this catch only sees failures on vo itself,
     * such as a null vo.
     */
    public boolean Salvar(CteCabecalho vo) {
        try {
            return vo.getCodigo() == null ? Inserir(vo) : Editar(vo);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Lista as CT-e emitidas ainda não sincronizadas com o APP
     */
    public List<CteCabecalho> SincronizarAppCteEmitida() {
        // Stays null when the query throws, so callers must tell null (an error) apart from an
        // empty list (nothing pending).
        List<CteCabecalho> retorno = null;
        try {
            abreConexao();

            // Pending means sincApp is 0 or null and the status is 5 or 6. salvarPdf prints status
            // 6 as cancelled, so cancelled documents are sent as well. Ordering by codigo hands
            // out the oldest pending rows first.
            String sql = "FROM CteCabecalho WHERE (sincApp = '0' OR sincApp IS NULL) AND "
                    + "(statusCte = '5' OR statusCte = '6') ORDER BY codigo ASC";

            // The typed query makes getResultList return CteCabecalho entities directly, with no
            // cast of Object rows.
            TypedQuery<CteCabecalho> query = em.createQuery(sql, CteCabecalho.class);

            // Each call returns at most 10 rows. A row leaves this list only once
            // AtualizarSincCteEmitida stores a value other than 0, so repeated calls return the
            // same first 10 until they are marked.
            query.setFirstResult(0);
            query.setMaxResults(10);

            retorno = query.getResultList();

            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retorno;
    }

    /**
     * Atualiza CT-e emitida sincronizada/não sincronizada com o APP
     */
    public int AtualizarSincCteEmitida(int codigo, int sinc) {
        // Holds the affected-row count from executeUpdate: 1 when codigo exists, 0 when no row
        // matches or when anything throws.
        int retorno = 0;
        try {
            abreConexao();

            // A bulk JPQL update writes straight to the database and bypasses entities already
            // loaded in the persistence context, so a CteCabecalho fetched earlier keeps its old
            // sincApp value in memory.
            String sql = "UPDATE CteCabecalho SET sincApp = :sinc WHERE codigo = :codigo";
            Query query = em.createQuery(sql);

            query.setParameter("codigo", codigo);
            // sinc is stored as given. Passing 0 puts the document back in the pending list of
            // SincronizarAppCteEmitida; any other value takes it out.
            query.setParameter("sinc", sinc);

            retorno = query.executeUpdate();

            fechaConexao();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }

    /**
     * Lista as CT-e emitidas ainda não sincronizadas com o DOMINIO
     */
    public List<CteCabecalho> SincronizarDominioCteEmitida() {
        // Null signals a failed query; an empty list means nothing is pending.
        List<CteCabecalho> retorno = null;
        try {
            abreConexao();

            // Unlike the app query, a null sincDominio does not count as pending. Only the
            // explicit 0 written by Inserir and Editar brings a row here.
            String sql = "FROM CteCabecalho WHERE sincDominio = '0' AND (statusCte = '5' OR statusCte = '6') "
                    + "ORDER BY codigo ASC";

            TypedQuery<CteCabecalho> query = em.createQuery(sql, CteCabecalho.class);

            query.setFirstResult(0);
            // Same cap of 10 rows per call. The same rows repeat until
            // AtualizarSincDominioCteEmitida marks them.
            query.setMaxResults(10);

            retorno = query.getResultList();

            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retorno;
    }

    /**
     * Atualiza CT-e emitida sincronizada/não sincronizada com o dominio
     */
    public int AtualizarSincDominioCteEmitida(int codigo, int sinc) {
        // 1 when the codigo exists, 0 when it does not or when the update throws.
        int retorno = 0;

        try {
            abreConexao();

            // Bulk update with the same in-memory caveat as the app flag: entities loaded earlier
            // keep their old sincDominio.
            String sql = "UPDATE CteCabecalho SET sincDominio = :sinc WHERE codigo = :codigo";
            Query query = em.createQuery(sql);

            query.setParameter("codigo", codigo);
            // A value of 0 makes SincronizarDominioCteEmitida list the document again; any other
            // value removes it.
            query.setParameter("sinc", sinc);

            retorno = query.executeUpdate();

            fechaConexao();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }

    /**
     * Busca as configurações da CT-e, serão utilizadas para gerar o número do documento.
     */
    public CteConfiguracao Config() {
        // Unlike most methods here, this one has no catch: a database error propagates to the
        // caller.
        abreConexao();
        // The configuration is a single row with primary key 1. numeroCte, gerarCacerts and
        // getConfigServicoCte all read this row.
        CteConfiguracao vo = em.find(CteConfiguracao.class, 1);

        // On first use with an empty table the row is seeded, so callers never receive null. The
        // seed is model 57, series 001, last number 0 (so the first CT-e gets 1) and tipoAmbiente
        // 1.
        if (vo == null) {
            vo = new CteConfiguracao();
            vo.setCodigoModelo("57");
            vo.setSerie("001");
            vo.setNumero(0);
            vo.setTipoAmbiente(1);

            em.persist(vo);
            // flush sends the insert to the database at once rather than waiting for the
            // connection to close.
            em.flush();
        }

        fechaConexao();
        return vo;
    }

    /**
     * Returns the updated header, or null when anything fails. An unknown codigo makes find return
     * null, so setStatusCte throws and ends in the same null result.
     */
    public CteCabecalho atualizaStatusCte(int cteCabecalhoCodigo, int statusNota) {
        try {
            abreConexao();

            // ATUALIZAR O STATUS DO DOCUMENTO
            CteCabecalho vo = em.find(CteCabecalho.class, cteCabecalhoCodigo);
            // statusNota is stored unchecked. Only 5 and 6 have meaning elsewhere in this class:
            // the sync lists pick them up, and 6 prints as cancelled.
            vo.setStatusCte(statusNota);
            // vo is already managed after find, so merge keeps the same instance; flush is what
            // pushes the new status to the database.
            em.merge(vo);
            em.flush();

            fechaConexao();

            return vo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Persists a new header after giving it the next number and an access key. Returns false on
     * any exception, after printing the stack trace.
     */
    public boolean Inserir(CteCabecalho vo) {
        try {
            abreConexao();

            // A date supplied by the caller is kept (clonarCte sets the current time). Only a
            // missing date defaults to now, and the access key then takes its yy and MM from it.
            if (vo.getDataHoraEmissao() == null) {
                vo.setDataHoraEmissao(new Date());
            }
            // Order matters. numeroCte must run first because the key concatenates the serie,
            // numero and codigoNumerico it sets, and the date must already be present for
            // gerarChaveAcesso to format.
            vo = numeroCte(vo);
            vo = gerarChaveAcesso(vo);

            // Zero flags put the new CT-e in both sync lists once its status reaches 5 or 6.
            vo.setSincApp(0);
            vo.setSincDominio(0);

            // persist makes vo itself managed, so the caller's object receives the generated
            // codigo once the flush runs.
            em.persist(vo);
            em.flush();

            fechaConexao();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Updates an existing header without touching number or key. Changing dataHoraEmissao here
     * therefore does not change the yy/MM already built into the access key.
     */
    public boolean Editar(CteCabecalho vo) {
        try {
            abreConexao();

            // Same defaulting as Inserir, so a header saved without a date gets the current time
            // on edit as well.
            if (vo.getDataHoraEmissao() == null) {
                vo.setDataHoraEmissao(new Date());
            }

            // Any edit, even of a document that was already synced, puts it back into both pending
            // lists.
            vo.setSincApp(0);
            vo.setSincDominio(0);

            // merge copies vo's state onto a managed instance and leaves vo detached, so later
            // changes to vo are not saved unless Editar is called again.
            em.merge(vo);
            em.flush();

            fechaConexao();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            // Unlike Inserir, the failure path closes the connection before returning false.
            fechaConexao();
            return false;
        }
    }

    /**
     * Takes the next number from CteConfiguracao and stamps number, numeric code and series on vo.
     * Config() runs on a separate CteControle and opens and closes its own connection; the row it
     * returns is then merged through this instance's em, which the caller must already have
     * opened.
     */
    private CteCabecalho numeroCte(CteCabecalho vo) throws Exception {
        // Nine zero-padded digits: stored number 42 becomes "000000042". DecimalFormat does not
        // cut off integer digits, so a value above 999999999 would print with more than nine.
        DecimalFormat formatoNumero = new DecimalFormat("000000000");

        //Incrementa o numero da CT-e
        CteConfiguracao config = new CteControle().Config();
        // With 41 stored, this document gets 42 and 42 is written back, so the stored value is the
        // last number handed out.
        config.setNumero(config.getNumero() + 1);
        em.merge(config);
        em.flush();

        // Formatted from the configuration's new value, not from any number vo carried, so a
        // numero already set on vo is overwritten.
        vo.setNumero(formatoNumero.format(config.getNumero()));
        // The numeric code comes from Biblioteca.gerarCodigoNumericoDfe and becomes the last part
        // of the access key.
        vo.setCodigoNumerico(Biblioteca.gerarCodigoNumericoDfe());
        // The series comes from configuration and overwrites any series set on vo. The key built
        // next uses this value.
        vo.setSerie(config.getSerie());

        return vo;
    }
    
    /**
     * Builds the key body by concatenating, in this order: state IBGE code, two-digit year,
     * two-digit month, company CNPJ digits, model, series, number, emission type and numeric code.
     * No padding is applied here, so each part's width depends on how it was stored; numero is
     * nine digits from numeroCte and serie is "001" by default.
     */
    private CteCabecalho gerarChaveAcesso(CteCabecalho vo) throws Exception {

        // The company comes from the logged-in session, not from vo's emitente, so the key uses
        // the session company's state and CNPJ.
        Empresa empresa = SessaoUsuario.empresa;

        // yy and MM come from dataHoraEmissao in the JVM's default time zone; an emission in month
        // 3 contributes "03".
        SimpleDateFormat formatoAno = new SimpleDateFormat("yy");
        SimpleDateFormat formatoMes = new SimpleDateFormat("MM");

        vo.setChaveAcesso(String.valueOf(empresa.getCidades().getEstados().getCodigoIbge())
                + formatoAno.format(vo.getDataHoraEmissao())
                + formatoMes.format(vo.getDataHoraEmissao())
                + Biblioteca.somenteNumeros(empresa.getCnpj())
                + vo.getModelo()
                + vo.getSerie()
                + vo.getNumero()
                + vo.getTipoEmissao()
                + vo.getCodigoNumerico());

        // Biblioteca.modulo11 computes the check digit over the whole concatenated body. It is
        // stored apart, and files are later named by key plus this digit.
        vo.setDigitoChaveAcesso(String.valueOf(Biblioteca.modulo11(vo.getChaveAcesso())));

        return vo;
    }

    /**
     * Returns 1 after the remove has been flushed and 0 when anything throws. The 1 is fixed, not
     * a row count from the database.
     */
    public int Excluir(int codigo) {
        int linhasAfetadas;
        try {
            abreConexao();
            CteCabecalho vo = em.find(CteCabecalho.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();
            linhasAfetadas = 1;

        } catch (Exception e) {
            linhasAfetadas = 0;
            e.printStackTrace();
        }
        return linhasAfetadas;
    }

    /**
     * Returns null when no row has this codigo; clonarCte relies on that null making copiarArvore
     * throw, which ends in false.
     */
    public CteCabecalho dadosCte(int codigo) {
        abreConexao();
        CteCabecalho vo = em.find(CteCabecalho.class, codigo);
        fechaConexao();
        return vo;
    }

    /**
     * Salva o Xml e gera o pdf do XML
     */
    public void salvaArquivos(CteCabecalho cteCabecalho, String xml) {

        // Base path shared by the XML and the PDF: directory, then key, then check digit.
        // visualizaDacte rebuilds both names from the header alone.
        String caminhoArquivo = Config.DIRETORIO_ARQUIVOS_CTE + cteCabecalho.getChaveAcesso()
                + cteCabecalho.getDigitoChaveAcesso();

        // The directory is created first, so the first save on a new installation has somewhere to
        // write.
        Biblioteca.criarDiretorio(Config.DIRETORIO_ARQUIVOS_CTE);
        // Written as UTF-8 bytes, so the file's encoding does not depend on the platform default.
        Biblioteca.salvarArquivo(caminhoArquivo + "-cte.xml", xml.getBytes(StandardCharsets.UTF_8));
        // The PDF is produced from the same XML string in memory, not re-read from the file just
        // written.
        salvarPdf(cteCabecalho, xml);
    }

    /**
     * Imprime a DACTE.
     */
    public void salvarPdf(CteCabecalho cte, String xml) {
        try {

            // Settings written to this object stay in effect for later prints made through it
            // unless overwritten. That is why the output name is set on every call and
            // CTeCancelada is written in both branches below.
            ACBrLibCTeUtil acbrCte = ACBrLibCTeUtil.getInstance();

            acbrCte.configGravarValor(ACBrSessao.DACTe, "PathPDF", Config.DIRETORIO_ARQUIVOS_CTE);
            // The PDF name mirrors the XML name from salvaArquivos with a -cte.pdf suffix;
            // visualizaDacte looks for exactly this file.
            acbrCte.configGravarValor(ACBrSessao.DACTe, "NomeDocumento", cte.getChaveAcesso() + cte.getDigitoChaveAcesso() + "-cte.pdf");
            // Setup, preview and status windows are switched off, so printing writes the file
            // without any user interaction.
            acbrCte.configGravarValor(ACBrSessao.DACTe, "MostraSetup", 0);
            acbrCte.configGravarValor(ACBrSessao.DACTe, "MostraPreview", 0);
            acbrCte.configGravarValor(ACBrSessao.DACTe, "MostraStatus", 0);
            acbrCte.configGravarValor(ACBrSessao.DACTe, "MargemInferior", 4);
            acbrCte.configGravarValor(ACBrSessao.DACTe, "MargemSuperior", 4);
            acbrCte.configGravarValor(ACBrSessao.DACTe, "MargemEsquerda", 4);
            acbrCte.configGravarValor(ACBrSessao.DACTe, "MargemDireita", 4);

            //caregar a logo marca
            if (new File(Config.DIRETORIO_IMAGENS + SessaoUsuario.empresa.getImagemLogotipo()).exists()) {
                // PathLogo is written only when the logo file exists under DIRETORIO_IMAGENS;
                // otherwise it keeps whatever value an earlier call left.
                acbrCte.configGravarValor(ACBrSessao.DACTe, "PathLogo", Config.DIRETORIO_IMAGENS + SessaoUsuario.empresa.getImagemLogotipo());
            }

            // Status 6 is the only status printed as cancelled; every other value, including 5,
            // prints as a normal document.
            if (cte.getStatusCte() == 6) {
                acbrCte.configGravarValor(ACBrSessao.DACTe, "CTeCancelada", 1);
            } else {
                acbrCte.configGravarValor(ACBrSessao.DACTe, "CTeCancelada", 0);
            }

            // The list is cleared first, so the PDF holds only this XML and no document loaded by
            // an earlier call.
            acbrCte.limparLista();
            acbrCte.carregarXml(xml);
            acbrCte.imprimirPDF();
        } catch (Exception e) {
            // Errors are only printed. salvaArquivos and visualizaDacte get no signal that the PDF
            // is missing.
            e.printStackTrace();
        }
    }

    /**
     * Writes the report of a correction letter ("-<seq>-cteCce.pdf", next to its XML), which the
     * letters grade shows and opens.
     */
    public void salvarPdfCce(CteCabecalho cte, int numeroSequencia, String xml) {
        try {
            // Only the output path and name are set. Margins, logo, the window switches and the
            // cancelled flag keep whatever the last salvarPdf call wrote.
            ACBrLibCTeUtil acbrCte = ACBrLibCTeUtil.getInstance();
            acbrCte.configGravarValor(ACBrSessao.DACTe, "PathPDF", Config.DIRETORIO_ARQUIVOS_CTE);
            // The sequence number in the name keeps successive letters for the same CT-e from
            // overwriting each other: key and digit, then -1-cteCce.pdf, -2-cteCce.pdf, and so on.
            acbrCte.configGravarValor(ACBrSessao.DACTe, "NomeDocumento", cte.getChaveAcesso() + cte.getDigitoChaveAcesso() + "-" + numeroSequencia + "-cteCce.pdf");
            acbrCte.limparLista();
            acbrCte.carregarXml(xml);
            acbrCte.imprimirPDF();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Executa a consulta com base nos filtros selecionados em tela.
     */
    public List<Object[]> carregarDados(Map parametros) {
        // Null on failure. A Swing dialog is also shown on failure, so this must run where a
        // dialog can appear.
        List<Object[]> retorno = null;
        try {
            abreConexao();

            // Keys are fixed screen field names. Every String value must be present, because
            // toString on a missing key throws and ends in the error dialog.
            Date dataInicio = (Date) parametros.get("editDataInicio");
            Date dataFim = (Date) parametros.get("editDataFim");
            String editSerie = parametros.get("editSerie").toString();
            String editNumero = parametros.get("editNumero").toString();
            String cbTipoServico = parametros.get("cbTipoServico").toString();
            String cbFormaEmissao = parametros.get("cbFormaEmissao").toString();
            String cbFinalidadeEmissao = parametros.get("cbFinalidadeEmissao").toString();
            String cbTomadorServico = parametros.get("cbTomadorServico").toString();
            String editClienteCodigo = parametros.get("editClienteCodigo").toString();
            // importar is optional: when the key is missing, get returns null and unboxing throws,
            // and the inner catch leaves the flag false.
            boolean importar = false;
            try {
                importar = (boolean) parametros.get("importar");
            } catch (Exception e) {
            }
            // Stay null when their date is absent. Only the branches below that check the matching
            // date use them.
            Calendar c1 = null;
            Calendar c2 = null;

            // The start date is moved to 00:00:00.000, so the whole first day is included.
            if (dataInicio != null) {
                c1 = Calendar.getInstance();
                c1.setTime(dataInicio);
                c1.set(Calendar.HOUR_OF_DAY, 0);
                c1.set(Calendar.MINUTE, 0);
                c1.set(Calendar.SECOND, 0);
                c1.set(Calendar.MILLISECOND, 0);
            }
            // The end date is moved to 23:59:59 of its day, so documents issued during that day
            // are included.
            if (dataFim != null) {
                c2 = Calendar.getInstance();
                c2.setTime(dataFim);
                c2.set(Calendar.HOUR_OF_DAY, 23);
                c2.set(Calendar.MINUTE, 59);
                c2.set(Calendar.SECOND, 59);
                c2.set(Calendar.MILLISECOND, 99);
            }

            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            // Page 0 is treated as page 1.
            int pagina = (paginaAtual == 0 ? 1 : paginaAtual);
            // Block size comes from Config.TAMANHO_BLOCO and serves as both the page size and the
            // maxResults of the query.
            int linhasBloco = Config.TAMANHO_BLOCO;

            // Left joins keep documents that have no remetente, expedidor, recebedor, destinatario
            // or tomador row; inner joins would drop them even when no client filter is used.
            // c.codigo > 0 is a neutral first condition, so every later filter can begin with AND.
            String sql = "SELECT c.codigo, c.dataHoraEmissao, c.serie, c.numero, c.ufIniPrestacao, c.ufFimPrestacao, c.tipoEmissao, c.tipoCte, c.modal, c.statusCte FROM CteCabecalho c "
                    + "LEFT JOIN c.cteRemetente rem "
                    + "LEFT JOIN c.cteExpedidor exp "
                    + "LEFT JOIN c.cteRecebedor rec "
                    + "LEFT JOIN c.cteDestinatario des "
                    + "LEFT JOIN c.cteTomador tom "
                    + "WHERE c.codigo > 0 ";

            // With only a start date, both bounds are added and later bound to that single day. An
            // end date given alone adds no date filter.
            if (dataInicio != null && dataFim == null) {
                sql += "AND c.dataHoraEmissao >= :editDataInicio ";
                sql += "AND c.dataHoraEmissao <= :editDataFim ";
            }
            if (dataInicio != null && dataFim != null) {
                sql += "AND c.dataHoraEmissao >= :editDataInicio ";
                sql += "AND c.dataHoraEmissao <= :editDataFim ";
            }
            // A blank field means no filter. serie and numero use LIKE with wildcards on both
            // sides, so "12" matches both 000000012 and 000001200.
            if (!editSerie.equals("")) {
                sql += "AND c.serie LIKE :editSerie ";
            }
            if (!editNumero.equals("")) {
                sql += "AND c.numero LIKE :editNumero ";
            }
            // Combo filters compare for equality; their values are parsed to Integer when bound
            // further down.
            if (!cbTipoServico.equals("")) {
                sql += "AND c.tipoServico = :cbTipoServico ";
            }
            if (!cbFormaEmissao.equals("")) {
                sql += "AND c.tipoEmissao = :cbFormaEmissao ";
            }
            if (!cbFinalidadeEmissao.equals("")) {
                sql += "AND c.tipoCte = :cbFinalidadeEmissao ";
            }
            // The tomador code chooses which party's client must match: 0 remetente, 1 expedidor,
            // 2 recebedor, 3 destinatario, 4 tomador. The client condition is added only when a
            // client code was typed.
            if (!cbTomadorServico.equals("")) {
                sql += "AND c.tomadorServico = :cbTomadorServico ";
                if (cbTomadorServico.equals("0") && !editClienteCodigo.equals("")) {
                    sql += "AND rem.cliente.codigo = :editClienteCodigo ";
                } else if (cbTomadorServico.equals("1") && !editClienteCodigo.equals("")) {
                    sql += "AND exp.cliente.codigo = :editClienteCodigo ";
                } else if (cbTomadorServico.equals("2") && !editClienteCodigo.equals("")) {
                    sql += "AND rec.cliente.codigo = :editClienteCodigo ";
                } else if (cbTomadorServico.equals("3") && !editClienteCodigo.equals("")) {
                    sql += "AND des.cliente.codigo = :editClienteCodigo ";
                } else if (cbTomadorServico.equals("4") && !editClienteCodigo.equals("")) {
                    sql += "AND tom.cliente.codigo = :editClienteCodigo ";
                }
            }

            // Import mode restricts the list to status 5, leaving out cancelled documents (status
            // 6).
            if (importar) {
                sql += "AND c.statusCte = '5' ";
            }

            // The count query is cut from the same string at "FROM CteCabecalho c " before ORDER
            // BY is appended, so it shares every join and filter. The literal here must match the
            // one in sql exactly.
            String sqlTotal = "SELECT count(c) " + sql.substring(sql.indexOf("FROM CteCabecalho c "));

            // Newest first; the paging below is applied in this order.
            sql += "ORDER BY c.dataHoraEmissao DESC";

            Query query = em.createQuery(sql);

            if (dataInicio != null && dataFim == null) {
                // setParameter already holds the Date returned by getTime, so moving c1 afterwards
                // does not change it. Adding a day and subtracting 1 ms gives 23:59:59.999 of the
                // start day as the upper bound.
                query.setParameter("editDataInicio", c1.getTime());
                c1.add(Calendar.DAY_OF_MONTH, 1);
                c1.add(Calendar.MILLISECOND, -1);
                query.setParameter("editDataFim", c1.getTime());
            }
            if (dataInicio != null && dataFim != null) {
                query.setParameter("editDataInicio", c1.getTime());
                query.setParameter("editDataFim", c2.getTime());
            }

            // Each bind mirrors a condition appended above. A name bound here that is missing from
            // the query, or the reverse, throws and ends in the error dialog, so both blocks must
            // change together.
            if (!editSerie.equals("")) {
                query.setParameter("editSerie", "%" + editSerie + "%");
            }
            if (!editNumero.equals("")) {
                query.setParameter("editNumero", "%" + editNumero + "%");
            }
            if (!cbTipoServico.equals("")) {
                // Combo values arrive as numeric strings; a non-numeric value makes parseInt
                // throw.
                query.setParameter("cbTipoServico", Integer.parseInt(cbTipoServico));
            }
            if (!cbFormaEmissao.equals("")) {
                query.setParameter("cbFormaEmissao", Integer.parseInt(cbFormaEmissao));
            }
            if (!cbFinalidadeEmissao.equals("")) {
                query.setParameter("cbFinalidadeEmissao", Integer.parseInt(cbFinalidadeEmissao));
            }
            if (!cbTomadorServico.equals("")) {
                query.setParameter("cbTomadorServico", Integer.parseInt(cbTomadorServico));
                if (!editClienteCodigo.equals("")) {
                    query.setParameter("editClienteCodigo", Integer.parseInt(editClienteCodigo));
                }
            }

            // The count is typed as Long because JPQL count returns a long value.
            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
            // Copies every value bound on query, by name, into the count query, so a new filter
            // only needs to be bound once, on query.
            for (Parameter<?> p : query.getParameters()) {
                queryTotal.setParameter(p.getName(), query.getParameterValue(p.getName()));
            }
            Long cnt = queryTotal.getSingleResult();
            // Converts the count to int through its string form; parseInt throws beyond
            // Integer.MAX_VALUE rows.
            int totalRegistros = Integer.parseInt(cnt.toString());
            // calculaPaginacao turns the total, the page and the block size into row bounds; only
            // its first element, the starting offset, is used here.
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            // Navigation action 1 always fetches the first block, whatever the page; any other
            // action starts at the computed offset.
            if (acaoBotaoNavegacao == 1) {
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            } else {
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }

            // Each row is an Object[] of ten columns in SELECT order: codigo, dataHoraEmissao,
            // serie, numero, ufIniPrestacao, ufFimPrestacao, tipoEmissao, tipoCte, modal,
            // statusCte.
            retorno = query.getResultList();

            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return retorno;
    }

    /**
     * Rebuilds the trust store for the web service host matching the configured environment and
     * the session company's state. It does not catch, so verificarServicoCte's catch reports
     * failures.
     */
    public void gerarCacerts() throws Exception {
        CteConfiguracao config = Config();
        CteUrlWebService4 ws = new CteUrlWebService4();
        // The URL helper takes the environment as a string, so the numeric tipoAmbiente from
        // CteConfiguracao is converted.
        ws.setAmbiente(String.valueOf(config.getTipoAmbiente()));
        // The state sigla comes from the session company, the same source used by
        // getConfigServicoCte.
        ws.setUf(SessaoUsuario.empresa.getCidades().getEstados().getSigla().toString());
        GerarCacerts.gerarCacerts(ws.ServidorSefaz());
    }

    
    /**
     * Converts a CT-e from the library model into a new, unsaved local tree; nothing is persisted
     * here. codigo stays unset, so Salvar would route the result to Inserir, which renumbers it
     * and rebuilds its key over the imported values.
     */
    public CteCabecalho montarModeloCteImportar(br.com.ctisistemas.dfe.cte4.modelo.CteCabecalho cte){
        CteCabecalho cteCabecalho = new CteCabecalho();
        
        // Every modal, fatura and party child is created and linked both ways before any field is
        // copied, so the tree always has all of them. Later code fills rodoviario, fatura and the
        // parties through these same references.
        modelo.CteRodoviario cteRodoviario = new  modelo.CteRodoviario();
        cteRodoviario.setCteCabecalho(cteCabecalho);
        cteCabecalho.setCteRodoviario(cteRodoviario);
        
        modelo.CteAquaviario cteAquaviario = new  modelo.CteAquaviario();
        cteAquaviario.setCteCabecalho(cteCabecalho);
        cteCabecalho.setCteAquaviario(cteAquaviario);
        
        modelo.CteAereo cteAereo = new  modelo.CteAereo();
        cteAereo.setCteCabecalho(cteCabecalho);
        cteCabecalho.setCteAereo(cteAereo);
        
        modelo.CteDutoviario cteDutoviario = new  modelo.CteDutoviario();
        cteDutoviario.setCteCabecalho(cteCabecalho);
        cteCabecalho.setCteDutoviario(cteDutoviario);
        
        modelo.CteFerroviario cteFerroviario = new  modelo.CteFerroviario();
        cteFerroviario.setCteCabecalho(cteCabecalho);
        cteCabecalho.setCteFerroviario(cteFerroviario);
        
        modelo.CteMultimodal cteMultimodal = new  modelo.CteMultimodal();
        cteMultimodal.setCteCabecalho(cteCabecalho);
        cteCabecalho.setCteMultimodal(cteMultimodal);
        
        modelo.CteFatura cteFatura = new  modelo.CteFatura();
        cteFatura.setCteCabecalho(cteCabecalho);
        cteCabecalho.setCteFatura(cteFatura);
        
        modelo.CteEmitente cteEmitente = new modelo.CteEmitente();
        cteEmitente.setCteCabecalho(cteCabecalho);
        cteCabecalho.setCteEmitente(cteEmitente);
        
        modelo.CteTomador cteTomador = new modelo.CteTomador();
        cteTomador.setCteCabecalho(cteCabecalho);
        cteCabecalho.setCteTomador(cteTomador);
        
        modelo.CteRemetente cteRemetente = new modelo.CteRemetente();
        cteRemetente.setCteCabecalho(cteCabecalho);
        cteCabecalho.setCteRemetente(cteRemetente);
        
        modelo.CteExpedidor cteExpedidor = new modelo.CteExpedidor();
        cteExpedidor.setCteCabecalho(cteCabecalho);
        cteCabecalho.setCteExpedidor(cteExpedidor);
                
        modelo.CteRecebedor cteRecebedor = new modelo.CteRecebedor();
        cteRecebedor.setCteCabecalho(cteCabecalho);
        cteCabecalho.setCteRecebedor(cteRecebedor);
        
        modelo.CteDestinatario cteDestinatario = new modelo.CteDestinatario();
        cteDestinatario.setCteCabecalho(cteCabecalho);
        cteCabecalho.setCteDestinatario(cteDestinatario);
        
        // Header fields are copied one to one, including status, key, check digit and QR code, so
        // the imported document keeps its original state and identity.
        cteCabecalho.setUfEmitente(cte.getUfEmitente());
        cteCabecalho.setCodigoNumerico(cte.getCodigoNumerico());
        cteCabecalho.setCfop(cte.getCfop());
        cteCabecalho.setNaturezaOperacao(cte.getNaturezaOperacao());
        cteCabecalho.setFormaPagamento(cte.getFormaPagamento());
        cteCabecalho.setModelo(cte.getModelo());
        cteCabecalho.setSerie(cte.getSerie());
        cteCabecalho.setNumero(cte.getNumero());
        cteCabecalho.setDataHoraEmissao(cte.getDataHoraEmissao());
        cteCabecalho.setFormatoImpressaoDacte(cte.getFormatoImpressaoDacte());
        cteCabecalho.setTipoEmissao(cte.getTipoEmissao());
        cteCabecalho.setChaveAcesso(cte.getChaveAcesso());
        cteCabecalho.setDigitoChaveAcesso(cte.getDigitoChaveAcesso());
        cteCabecalho.setAmbiente(cte.getAmbiente());
        cteCabecalho.setTipoCte(cte.getTipoCte());
        cteCabecalho.setProcessoEmissao(cte.getProcessoEmissao());
        cteCabecalho.setVersaoProcessoEmissao(cte.getVersaoProcessoEmissao());
        cteCabecalho.setChaveReferenciado(cte.getChaveReferenciado());
        cteCabecalho.setCodigoMunicipioEnvio(cte.getCodigoMunicipioEnvio());
        cteCabecalho.setNomeMunicipioEnvio(cte.getNomeMunicipioEnvio());
        cteCabecalho.setUfEnvio(cte.getUfEnvio());
        cteCabecalho.setModal(cte.getModal());
        cteCabecalho.setTipoServico(cte.getTipoServico());
        cteCabecalho.setCodigoMunicipioIniPrestacao(cte.getCodigoMunicipioIniPrestacao());
        cteCabecalho.setNomeMunicipioIniPrestacao(cte.getNomeMunicipioIniPrestacao());
        cteCabecalho.setUfIniPrestacao(cte.getUfIniPrestacao());
        cteCabecalho.setCodigoMunicipioFimPrestacao(cte.getCodigoMunicipioFimPrestacao());
        cteCabecalho.setNomeMunicipioFimPrestacao(cte.getNomeMunicipioFimPrestacao());
        cteCabecalho.setUfFimPrestacao(cte.getUfFimPrestacao());
        cteCabecalho.setRetira(cte.getRetira());
        cteCabecalho.setRetiraDetalhe(cte.getRetiraDetalhe());
        cteCabecalho.setDataEntradaContingencia(cte.getDataEntradaContingencia());
        cteCabecalho.setJustificativaContingencia(cte.getJustificativaContingencia());
        cteCabecalho.setCaracAdicionalTransporte(cte.getCaracAdicionalTransporte());
        cteCabecalho.setCaracAdicionalServico(cte.getCaracAdicionalServico());
        cteCabecalho.setFuncionarioEmissor(cte.getFuncionarioEmissor());
        cteCabecalho.setFluxoOrigem(cte.getFluxoOrigem());
        cteCabecalho.setFluxoDestino(cte.getFluxoDestino());
        cteCabecalho.setCodigoRotaEntrega(cte.getCodigoRotaEntrega());
        cteCabecalho.setEntregaTipoPeriodo(cte.getEntregaTipoPeriodo());
        cteCabecalho.setEntregaDataProgramada(cte.getEntregaDataProgramada());
        cteCabecalho.setEntregaDataInicial(cte.getEntregaDataInicial());
        cteCabecalho.setEntregaDataFinal(cte.getEntregaDataFinal());
        cteCabecalho.setEntregaTipoHora(cte.getEntregaTipoHora());
        cteCabecalho.setEntregaHoraProgramada(cte.getEntregaHoraProgramada());
        cteCabecalho.setEntregaHoraInicial(cte.getEntregaHoraInicial());
        cteCabecalho.setEntregaHoraFinal(cte.getEntregaHoraFinal());
        cteCabecalho.setMunicipioOrigemCalculo(cte.getMunicipioOrigemCalculo());
        cteCabecalho.setMunicipioDestinoCalculo(cte.getMunicipioDestinoCalculo());
        cteCabecalho.setObservacoesGerais(cte.getObservacoesGerais());
        cteCabecalho.setValorTotalServico(cte.getValorTotalServico());
        cteCabecalho.setValorReceber(cte.getValorReceber());
        cteCabecalho.setCst(cte.getCst());
        cteCabecalho.setBaseCalculoIcms(cte.getBaseCalculoIcms());
        cteCabecalho.setAliquotaIcms(cte.getAliquotaIcms());
        cteCabecalho.setValorIcms(cte.getValorIcms());
        cteCabecalho.setPercentualReducaoBcIcms(cte.getPercentualReducaoBcIcms());
        cteCabecalho.setValorBcIcmsStRetido(cte.getValorBcIcmsStRetido());
        cteCabecalho.setValorIcmsStRetido(cte.getValorIcmsStRetido());
        cteCabecalho.setAliquotaIcmsStRetido(cte.getAliquotaIcmsStRetido());
        cteCabecalho.setValorCreditoPresumidoIcms(cte.getValorCreditoPresumidoIcms());
        cteCabecalho.setSimplesNacionalIndicador(cte.getSimplesNacionalIndicador());
        cteCabecalho.setSimplesNacionalTotal(cte.getSimplesNacionalTotal());
        cteCabecalho.setInformacoesAddFisco(cte.getInformacoesAddFisco());
        cteCabecalho.setValorTotalCarga(cte.getValorTotalCarga());
        cteCabecalho.setValorCargaAverbacao(cte.getValorCargaAverbacao());
        cteCabecalho.setProdutoPredominante(cte.getProdutoPredominante());
        cteCabecalho.setCargaOutrasCaracteristicas(cte.getCargaOutrasCaracteristicas());
        cteCabecalho.setModalVersaoLayout(cte.getModalVersaoLayout());
        cteCabecalho.setChaveCteSubstituido(cte.getChaveCteSubstituido());
        cteCabecalho.setStatusCte(cte.getStatusCte());
        cteCabecalho.setIndicadorGlobalizado(cte.getIndicadorGlobalizado());
        cteCabecalho.setValorBcIcmsUfFim(cte.getValorBcIcmsUfFim());
        cteCabecalho.setAliquotaIcmsInternaUfTermino(cte.getAliquotaIcmsInternaUfTermino());
        cteCabecalho.setAliquotaIcmsInterestadual(cte.getAliquotaIcmsInterestadual());
        cteCabecalho.setPercentualPartilhaUfTermino(cte.getPercentualPartilhaUfTermino());
        cteCabecalho.setValorIcmsPartilhaUfInicio(cte.getValorIcmsPartilhaUfInicio());
        cteCabecalho.setValorIcmsPartilhaUfTermino(cte.getValorIcmsPartilhaUfTermino());
        cteCabecalho.setPercentualIcmsFcpUfTermino(cte.getPercentualIcmsFcpUfTermino());
        cteCabecalho.setValorIcmsFcpUfTermino(cte.getValorIcmsFcpUfTermino());
        cteCabecalho.setValorIcmsOutraUf(cte.getValorIcmsOutraUf());
        cteCabecalho.setPercentualRedBcOutraUf(cte.getPercentualRedBcOutraUf());
        cteCabecalho.setValorBcOutraUf(cte.getValorBcOutraUf());
        cteCabecalho.setPercentualIcmsOutraUf(cte.getPercentualIcmsOutraUf());
        cteCabecalho.setIndicadorIcmsInterestadual(cte.getIndicadorIcmsInterestadual());
        cteCabecalho.setTomadorServico(cte.getTomadorServico());
        cteCabecalho.setTomadorIndicadorIe(cte.getTomadorIndicadorIe());
        cteCabecalho.setTipoRemetente(cte.getTipoRemetente());
        cteCabecalho.setTipoExpedidor(cte.getTipoExpedidor());
        cteCabecalho.setTipoRecebedor(cte.getTipoRecebedor());
        cteCabecalho.setTipoDestinatario(cte.getTipoDestinatario());
        cteCabecalho.setChaveCteAnulacao(cte.getChaveCteAnulacao());
        cteCabecalho.setIndicadorTomadorAlterado(cte.getIndicadorTomadorAlterado());
        cteCabecalho.setChaveCteMultimodal(cte.getChaveCteMultimodal());
        cteCabecalho.setChaveCteComplemento(cte.getChaveCteComplemento());
        cteCabecalho.setDataEmissaoDeclaracaoTomador(cte.getDataEmissaoDeclaracaoTomador());
        cteCabecalho.setChaveCteAnulacaoValores(cte.getChaveCteAnulacaoValores());
        cteCabecalho.setInformacoesCteGlobalizado(cte.getInformacoesCteGlobalizado());
        cteCabecalho.setQrCode(cte.getQrCode());
        cteCabecalho.setValorTotalTributos(cte.getValorTotalTributos());
        cteCabecalho.setTpEnteGov(cte.getTpEnteGov());
        cteCabecalho.setpRedutorGov(cte.getpRedutorGov());
        cteCabecalho.setvTotDfe(cte.getvTotDfe());
        cteCabecalho.setIbsCbsCst(cte.getIbsCbsCst());
        cteCabecalho.setIbsCbsCct(cte.getIbsCbsCct());
        cteCabecalho.setIbsCbsBc(cte.getIbsCbsBc());
        cteCabecalho.setIndDoacao(cte.getIndDoacao());
        cteCabecalho.setIbsPUf(cte.getIbsPUf());
        cteCabecalho.setIbsPDifUf(cte.getIbsPDifUf());
        cteCabecalho.setIbsVDifUf(cte.getIbsVDifUf());
        cteCabecalho.setIbsVDevTribUf(cte.getIbsVDevTribUf());
        cteCabecalho.setIbsPRedAliqUf(cte.getIbsPRedAliqUf());
        cteCabecalho.setIbsPAliqEfetUf(cte.getIbsPAliqEfetUf());
        cteCabecalho.setIbsVUf(cte.getIbsVUf());
        cteCabecalho.setIbsPMun(cte.getIbsPMun());
        cteCabecalho.setIbsPDifMun(cte.getIbsPDifMun());
        cteCabecalho.setIbsVDifMun(cte.getIbsVDifMun());
        cteCabecalho.setIbsVDevTribMun(cte.getIbsVDevTribMun());
        cteCabecalho.setIbsPRedAliqMun(cte.getIbsPRedAliqMun());
        cteCabecalho.setIbsPAliqEfetMun(cte.getIbsPAliqEfetMun());
        cteCabecalho.setIbsVMun(cte.getIbsVMun());
        cteCabecalho.setIbsV(cte.getIbsV());
        cteCabecalho.setCbsP(cte.getCbsP());
        cteCabecalho.setCbsPDif(cte.getCbsPDif());
        cteCabecalho.setCbsVDif(cte.getCbsVDif());
        cteCabecalho.setCbsVDevTrib(cte.getCbsVDevTrib());
        cteCabecalho.setCbsPRedAliq(cte.getCbsPRedAliq());
        cteCabecalho.setCbsPAliqEfet(cte.getCbsPAliqEfet());
        cteCabecalho.setCbsV(cte.getCbsV());
        cteCabecalho.setRegCst(cte.getRegCst());
        cteCabecalho.setRegCct(cte.getRegCct());
        cteCabecalho.setRegPAliqEfetIbsUf(cte.getRegPAliqEfetIbsUf());
        cteCabecalho.setRegVTribIbsUf(cte.getRegVTribIbsUf());
        cteCabecalho.setRegPAliqEfetIbsMun(cte.getRegPAliqEfetIbsMun());
        cteCabecalho.setRegVTribIbsMun(cte.getRegVTribIbsMun());
        cteCabecalho.setRegPAliqEfetCbs(cte.getRegPAliqEfetCbs());
        cteCabecalho.setRegVTribCbs(cte.getRegVTribCbs());
        cteCabecalho.setGovPAliqIbsUf(cte.getGovPAliqIbsUf());
        cteCabecalho.setGovVTribIbsUf(cte.getGovVTribIbsUf());
        cteCabecalho.setGovPAliqIbsMun(cte.getGovPAliqIbsMun());
        cteCabecalho.setGovVTribIbsMun(cte.getGovVTribIbsMun());
        cteCabecalho.setGovPAliqCbs(cte.getGovPAliqCbs());
        cteCabecalho.setGovVTribCbs(cte.getGovVTribCbs());
        cteCabecalho.setIbsVEstCred(cte.getIbsVEstCred());
        cteCabecalho.setCbsVEstCred(cte.getCbsVEstCred());
        
        // Tomador is the only party guarded against a null source. With no source tomador every
        // field becomes null, but the CteTomador object still exists.
        cteTomador.setCnpj(cte.getCteTomador() !=null ? cte.getCteTomador().getCnpj() :null);
        cteTomador.setCpf(cte.getCteTomador() !=null ? cte.getCteTomador().getCpf() :null);
        cteTomador.setIe(cte.getCteTomador() !=null ? cte.getCteTomador().getIe() :null);
        cteTomador.setNome(cte.getCteTomador() !=null ? cte.getCteTomador().getNome() :null);
        cteTomador.setFantasia(cte.getCteTomador() !=null ? cte.getCteTomador().getFantasia() :null);
        cteTomador.setTelefone(cte.getCteTomador() !=null ? cte.getCteTomador().getTelefone() :null);
        cteTomador.setEmail(cte.getCteTomador() !=null ? cte.getCteTomador().getEmail() :null);
        cteTomador.setLogradouro(cte.getCteTomador() !=null ? cte.getCteTomador().getLogradouro() :null);
        cteTomador.setNumero(cte.getCteTomador() !=null ? cte.getCteTomador().getNumero() :null);
        cteTomador.setComplemento(cte.getCteTomador() !=null ? cte.getCteTomador().getComplemento() :null);
        cteTomador.setBairro(cte.getCteTomador() !=null ? cte.getCteTomador().getBairro() :null);
        cteTomador.setCodigoMunicipio(cte.getCteTomador() !=null ? cte.getCteTomador().getCodigoMunicipio() :null);
        cteTomador.setNomeMunicipio(cte.getCteTomador() !=null ? cte.getCteTomador().getNomeMunicipio() :null);
        cteTomador.setCep(cte.getCteTomador() !=null ? cte.getCteTomador().getCep() :null);
        cteTomador.setUf(cte.getCteTomador() !=null ? cte.getCteTomador().getUf() :null);
        cteTomador.setCodigoPais(cte.getCteTomador() !=null ? cte.getCteTomador().getCodigoPais() :null);
        
        // Emitente, remetente, expedidor, recebedor and destinatario are read without null checks.
        // The source must carry all five, or a NullPointerException leaves this method.
        cteEmitente.setCnpj(cte.getCteEmitente().getCnpj());
        cteEmitente.setIe(cte.getCteEmitente().getIe());
        cteEmitente.setIeSt(cte.getCteEmitente().getIeSt());
        cteEmitente.setFantasia(cte.getCteEmitente().getFantasia());
        cteEmitente.setNome(cte.getCteEmitente().getNome());
        cteEmitente.setCep(cte.getCteEmitente().getCep());
        cteEmitente.setCodigoMunicipio(cte.getCteEmitente().getCodigoMunicipio());
        cteEmitente.setTelefone(cte.getCteEmitente().getTelefone());
        cteEmitente.setNumero(cte.getCteEmitente().getNumero());
        cteEmitente.setUf(cte.getCteEmitente().getUf());
        cteEmitente.setBairro(cte.getCteEmitente().getBairro());
        cteEmitente.setComplemento(cte.getCteEmitente().getComplemento());
        cteEmitente.setLogradouro(cte.getCteEmitente().getLogradouro());
        cteEmitente.setNomeMunicipio(cte.getCteEmitente().getNomeMunicipio());
        cteEmitente.setCrt(cte.getCteEmitente().getCrt());
        
        cteRemetente.setCnpj(cte.getCteRemetente().getCnpj());
        cteRemetente.setCpf(cte.getCteRemetente().getCpf());
        cteRemetente.setEmail(cte.getCteRemetente().getEmail());
        cteRemetente.setTelefone(cte.getCteRemetente().getTelefone());
        cteRemetente.setIe(cte.getCteRemetente().getIe());
        cteRemetente.setFantasia(cte.getCteRemetente().getFantasia());
        cteRemetente.setNome(cte.getCteRemetente().getNome());
        cteRemetente.setCep(cte.getCteRemetente().getCep());
        cteRemetente.setCodigoMunicipio(cte.getCteRemetente().getCodigoMunicipio());
        cteRemetente.setCodigoPais(cte.getCteRemetente().getCodigoPais());
        cteRemetente.setNumero(cte.getCteRemetente().getNumero());
        cteRemetente.setUf(cte.getCteRemetente().getUf());
        cteRemetente.setBairro(cte.getCteRemetente().getBairro());
        cteRemetente.setComplemento(cte.getCteRemetente().getComplemento());
        cteRemetente.setLogradouro(cte.getCteRemetente().getLogradouro());
        cteRemetente.setNomeMunicipio(cte.getCteRemetente().getNomeMunicipio());
        cteRemetente.setNomePais(cte.getCteRemetente().getNomePais());  
        
        cteExpedidor.setCnpj(cte.getCteExpedidor().getCnpj());
        cteExpedidor.setCpf(cte.getCteExpedidor().getCpf());
        cteExpedidor.setEmail(cte.getCteExpedidor().getEmail());
        cteExpedidor.setTelefone(cte.getCteExpedidor().getTelefone());
        cteExpedidor.setIe(cte.getCteExpedidor().getIe());
        cteExpedidor.setNome(cte.getCteExpedidor().getNome());
        cteExpedidor.setCep(cte.getCteExpedidor().getCep());
        cteExpedidor.setCodigoMunicipio(cte.getCteExpedidor().getCodigoMunicipio());
        cteExpedidor.setCodigoPais(cte.getCteExpedidor().getCodigoPais());
        cteExpedidor.setNumero(cte.getCteExpedidor().getNumero());
        cteExpedidor.setUf(cte.getCteExpedidor().getUf());
        cteExpedidor.setBairro(cte.getCteExpedidor().getBairro());
        cteExpedidor.setComplemento(cte.getCteExpedidor().getComplemento());
        cteExpedidor.setLogradouro(cte.getCteExpedidor().getLogradouro());
        cteExpedidor.setNomeMunicipio(cte.getCteExpedidor().getNomeMunicipio());
        cteExpedidor.setNomePais(cte.getCteExpedidor().getNomePais());
        
        cteRecebedor.setCnpj(cte.getCteRecebedor().getCnpj());
        cteRecebedor.setCpf(cte.getCteRecebedor().getCpf());
        cteRecebedor.setEmail(cte.getCteRecebedor().getEmail());
        cteRecebedor.setTelefone(cte.getCteRecebedor().getTelefone());
        cteRecebedor.setIe(cte.getCteRecebedor().getIe());
        cteRecebedor.setNome(cte.getCteRecebedor().getNome());
        cteRecebedor.setCep(cte.getCteRecebedor().getCep());
        cteRecebedor.setCodigoMunicipio(cte.getCteRecebedor().getCodigoMunicipio());
        cteRecebedor.setCodigoPais(cte.getCteRecebedor().getCodigoPais());
        cteRecebedor.setNumero(cte.getCteRecebedor().getNumero());
        cteRecebedor.setUf(cte.getCteRecebedor().getUf());
        cteRecebedor.setBairro(cte.getCteRecebedor().getBairro());
        cteRecebedor.setComplemento(cte.getCteRecebedor().getComplemento());
        cteRecebedor.setLogradouro(cte.getCteRecebedor().getLogradouro());
        cteRecebedor.setNomeMunicipio(cte.getCteRecebedor().getNomeMunicipio());
        cteRecebedor.setNomePais(cte.getCteRecebedor().getNomePais());
        
        cteDestinatario.setCnpj(cte.getCteDestinatario().getCnpj());
        cteDestinatario.setCpf(cte.getCteDestinatario().getCpf());
        cteDestinatario.setEmail(cte.getCteDestinatario().getEmail());
        cteDestinatario.setTelefone(cte.getCteDestinatario().getTelefone());
        cteDestinatario.setIe(cte.getCteDestinatario().getIe());
        cteDestinatario.setSuframa(cte.getCteDestinatario().getSuframa());
        cteDestinatario.setNome(cte.getCteDestinatario().getNome());
        cteDestinatario.setCep(cte.getCteDestinatario().getCep());
        cteDestinatario.setCodigoMunicipio(cte.getCteDestinatario().getCodigoMunicipio());
        cteDestinatario.setCodigoPais(cte.getCteDestinatario().getCodigoPais());
        cteDestinatario.setNumero(cte.getCteDestinatario().getNumero());
        cteDestinatario.setUf(cte.getCteDestinatario().getUf());
        cteDestinatario.setBairro(cte.getCteDestinatario().getBairro());
        cteDestinatario.setComplemento(cte.getCteDestinatario().getComplemento());
        cteDestinatario.setLogradouro(cte.getCteDestinatario().getLogradouro());
        cteDestinatario.setNomeMunicipio(cte.getCteDestinatario().getNomeMunicipio());
        cteDestinatario.setNomePais(cte.getCteDestinatario().getNomePais());
        
        // Each collection is replaced by a fresh empty list before filling, so local lists are
        // never null even when the source list is null or empty.
        cteCabecalho.setListaPassagem(new ArrayList<>());
        if(cte.getListaPassagem() != null && cte.getListaPassagem().size() > 0){
            for (br.com.ctisistemas.dfe.cte4.modelo.CtePassagem item : cte.getListaPassagem()) {
                CtePassagem passagem = new CtePassagem();
                // Each child receives the new header as its parent, mirroring the two-way links
                // set at the top.
                passagem.setCteCabecalho(cteCabecalho);
                passagem.setSiglaPassagem(item.getSiglaPassagem());
                cteCabecalho.getListaPassagem().add(passagem);
            }
        }
            
        cteCabecalho.setListaServicos(new ArrayList<>());
        if(cte.getListaServicos() != null && cte.getListaServicos().size() > 0){
            for (br.com.ctisistemas.dfe.cte4.modelo.CteServicos item : cte.getListaServicos()) {
                CteServicos servico = new CteServicos();
                servico.setCteCabecalho(cteCabecalho);
                servico.setDescricao(item.getDescricao());
                servico.setValor(item.getValor());
                cteCabecalho.getListaServicos().add(servico);
            }
        }
        
        cteCabecalho.setListaCteCarga(new ArrayList<>());
        if(cte.getListaCteCarga() != null && cte.getListaCteCarga().size() > 0){
            for (br.com.ctisistemas.dfe.cte4.modelo.CteCarga item : cte.getListaCteCarga()) {
                // Only unit code, quantity and measure type are copied for each cargo line.
                CteCarga carga = new CteCarga();
                
                carga.setCteCabecalho(cteCabecalho);
                carga.setCodigoUnidadeMedida(item.getCodigoUnidadeMedida());
                carga.setQuantidade(item.getQuantidade());
                carga.setTipoMedida(item.getTipoMedida());
                
                cteCabecalho.getListaCteCarga().add(carga);
            }
        }
        
        // NF, NF-e and other documents share one shape. Each document has carga units, each with
        // lacres, and transporte units that have their own carga list (each entry with lacres)
        // plus lacres of their own. Every level gets its parent set to the local object one level
        // up.
        cteCabecalho.setListaDocNf(new ArrayList<>());
        if(cte.getListaDocNf() != null && cte.getListaDocNf().size() > 0){
            for(br.com.ctisistemas.dfe.cte4.modelo.CteDocNf itemDocNf: cte.getListaDocNf()){
                CteDocNf docNf = new CteDocNf();
                docNf.setCteCabecalho(cteCabecalho);
                docNf.setDataEmissao(itemDocNf.getDataEmissao());
                docNf.setDataPrevistaEntrega(itemDocNf.getDataPrevistaEntrega());
                docNf.setModelo(itemDocNf.getModelo());
                docNf.setCfopPredominante(itemDocNf.getCfopPredominante());
                docNf.setNumero(itemDocNf.getNumero());
                docNf.setNumeroPedido(itemDocNf.getNumeroPedido());
                docNf.setPesoTotalKg(itemDocNf.getPesoTotalKg());
                docNf.setNumeroRomaneio(itemDocNf.getNumeroRomaneio());
                docNf.setPinSuframa(itemDocNf.getPinSuframa());
                docNf.setSerie(itemDocNf.getSerie());
                docNf.setValorBcIcms(itemDocNf.getValorBcIcms());
                docNf.setValorBcIcmsSt(itemDocNf.getValorBcIcmsSt());
                docNf.setValorTotalIcms(itemDocNf.getValorTotalIcms());
                docNf.setValorTotalNf(itemDocNf.getValorTotalNf());
                docNf.setValorTotalProdutos(itemDocNf.getValorTotalProdutos());
                docNf.setValorTotalIcmsSt(itemDocNf.getValorTotalIcmsSt());
                docNf.setTipoUnidade(itemDocNf.getTipoUnidade());
                
                docNf.setListaCarga(new ArrayList<>());
                if(itemDocNf.getListaCarga() != null && itemDocNf.getListaCarga().size() > 0){
                    for(br.com.ctisistemas.dfe.cte4.modelo.CteDocNfCarga itemDocNfCarga: itemDocNf.getListaCarga()){
                        CteDocNfCarga docNfCarga = new CteDocNfCarga();
                        // The parent here is the document, not the header; only top-level rows
                        // point at cteCabecalho.
                        docNfCarga.setCteDocNf(docNf);
                        docNfCarga.setIdUnidadeCarga(itemDocNfCarga.getIdUnidadeCarga());
                        docNfCarga.setQuantidadeRateada(itemDocNfCarga.getQuantidadeRateada());
                        docNfCarga.setTipoUnidadeCarga(itemDocNfCarga.getTipoUnidadeCarga());
                        
                        docNfCarga.setListaLacres(new ArrayList<>());
                        if(itemDocNfCarga.getListaLacres() != null && itemDocNfCarga.getListaLacres().size() > 0){
                            for(br.com.ctisistemas.dfe.cte4.modelo.CteDocNfCargaLacres itemCargaLacre: itemDocNfCarga.getListaLacres()){
                                CteDocNfCargaLacres docNfCargaLacres = new CteDocNfCargaLacres();
                                docNfCargaLacres.setCteDocNfCarga(docNfCarga);
                                docNfCargaLacres.setNumeroLacre(itemCargaLacre.getNumeroLacre());
                                docNfCarga.getListaLacres().add(docNfCargaLacres);
                            }
                        }
                        docNf.getListaCarga().add(docNfCarga);
                    }
                }
                
                docNf.setListaTransporte(new ArrayList<>());
                if(itemDocNf.getListaTransporte() != null && itemDocNf.getListaTransporte().size() > 0){
                    for(br.com.ctisistemas.dfe.cte4.modelo.CteDocNfTransporte itemDocNfTransporte : itemDocNf.getListaTransporte()){
                        CteDocNfTransporte docNfTransporte = new CteDocNfTransporte();
                        // A transporte unit hangs off its document, and its nested carga entries
                        // hang off the transporte unit.
                        docNfTransporte.setCteDocNf(docNf);
                        docNfTransporte.setIdUnidadeTransporte(itemDocNfTransporte.getIdUnidadeTransporte());
                        docNfTransporte.setQuantidadeRateada(itemDocNfTransporte.getQuantidadeRateada());
                        docNfTransporte.setTipoUnidadeTransporte(itemDocNfTransporte.getTipoUnidadeTransporte());

                        docNfTransporte.setListaCarga(new ArrayList<>());
                        if(itemDocNfTransporte.getListaCarga() != null && itemDocNfTransporte.getListaCarga().size() > 0){
                            for(br.com.ctisistemas.dfe.cte4.modelo.CteDocNfTransporteCarga itemDocNfTransporteCarga: itemDocNfTransporte.getListaCarga()){
                                CteDocNfTransporteCarga docNfTransporteCarga = new CteDocNfTransporteCarga();
                                docNfTransporteCarga.setCteDocNfTransporte(docNfTransporte);
                                docNfTransporteCarga.setIdUnidadeCarga(itemDocNfTransporteCarga.getIdUnidadeCarga());
                                docNfTransporteCarga.setQuantidadeRateada(itemDocNfTransporteCarga.getQuantidadeRateada());
                                docNfTransporteCarga.setTipoUnidadeCarga(itemDocNfTransporteCarga.getTipoUnidadeCarga());

                                docNfTransporteCarga.setListaLacres(new ArrayList<>());
                                if(itemDocNfTransporteCarga.getListaLacres() != null && itemDocNfTransporteCarga.getListaLacres().size() > 0){
                                    for(br.com.ctisistemas.dfe.cte4.modelo.CteDocNfTransporteCargaLac itemDocNfTransporteCargaLac : itemDocNfTransporteCarga.getListaLacres()){
                                        CteDocNfTransporteCargaLac docNfTransporteCargaLac = new CteDocNfTransporteCargaLac();
                                        docNfTransporteCargaLac.setCteDocNfTransporteCarga(docNfTransporteCarga);
                                        docNfTransporteCargaLac.setNumeroLacre(itemDocNfTransporteCargaLac.getNumeroLacre());
                                        docNfTransporteCarga.getListaLacres().add(docNfTransporteCargaLac);
                                    }
                                }
                                docNfTransporte.getListaCarga().add(docNfTransporteCarga);
                            }
                        }
                        
                        // Lacres of the transporte unit itself, separate from the lacres of its
                        // nested carga entries.
                        docNfTransporte.setListaLacres(new ArrayList<>());
                        if(itemDocNfTransporte.getListaLacres() != null && itemDocNfTransporte.getListaLacres().size() > 0){
                            for(br.com.ctisistemas.dfe.cte4.modelo.CteDocNfTransporteLacres itemDocNfTransporteLacres: itemDocNfTransporte.getListaLacres()){
                                CteDocNfTransporteLacres docNfTransporteLacres = new CteDocNfTransporteLacres();
                                docNfTransporteLacres.setCteDocNfTransporte(docNfTransporte);
                                docNfTransporteLacres.setNumeroLacre(itemDocNfTransporteLacres.getNumeroLacre());
                                docNfTransporte.getListaLacres().add(docNfTransporteLacres);
                            }
                        }
                        docNf.getListaTransporte().add(docNfTransporte);
                    }
                }
                cteCabecalho.getListaDocNf().add(docNf);
            }
        }
        
        // NF-e documents carry only key, delivery date, SUFRAMA PIN and unit type at their own
        // level. Their carga and transporte lists follow the same pattern as the NF ones.
        cteCabecalho.setListaDocNfe(new ArrayList<>());
        if(cte.getListaDocNfe() != null && cte.getListaDocNfe().size() > 0){
            for(br.com.ctisistemas.dfe.cte4.modelo.CteDocNfe itemDocNfe: cte.getListaDocNfe()){
                CteDocNfe docNfe = new CteDocNfe();
                docNfe.setCteCabecalho(cteCabecalho);
                docNfe.setChaveAcesso(itemDocNfe.getChaveAcesso());
                docNfe.setDataPrevistaEntrega(itemDocNfe.getDataPrevistaEntrega());
                docNfe.setPinSuframa(itemDocNfe.getPinSuframa());
                docNfe.setTipoUnidade(itemDocNfe.getTipoUnidade());
                
                docNfe.setListaCarga(new ArrayList<>());
                if(itemDocNfe.getListaCarga() != null && itemDocNfe.getListaCarga().size() > 0){
                    for(br.com.ctisistemas.dfe.cte4.modelo.CteDocNfeCarga itemDocNfeCarga: itemDocNfe.getListaCarga()){
                        CteDocNfeCarga docNfeCarga = new CteDocNfeCarga();
                        docNfeCarga.setCteDocNfe(docNfe);
                        docNfeCarga.setIdUnidadeCarga(itemDocNfeCarga.getIdUnidadeCarga());
                        docNfeCarga.setQuantidadeRateada(itemDocNfeCarga.getQuantidadeRateada());
                        docNfeCarga.setTipoUnidadeCarga(itemDocNfeCarga.getTipoUnidadeCarga());
                        
                        docNfeCarga.setListaLacres(new ArrayList<>());
                        if(itemDocNfeCarga.getListaLacres() != null && itemDocNfeCarga.getListaLacres().size() > 0){
                            for(br.com.ctisistemas.dfe.cte4.modelo.CteDocNfeCargaLacres itemDocNfeCargaLacres: itemDocNfeCarga.getListaLacres()){
                                CteDocNfeCargaLacres docNfeCargaLacres = new CteDocNfeCargaLacres();
                                docNfeCargaLacres.setCteDocNfeCarga(docNfeCarga);
                                docNfeCargaLacres.setNumeroLacre(itemDocNfeCargaLacres.getNumeroLacre());
                                docNfeCarga.getListaLacres().add(docNfeCargaLacres);
                            }
                        }
                        docNfe.getListaCarga().add(docNfeCarga);
                    }
                }
        
                docNfe.setListaTransporte(new ArrayList<>());
                if(itemDocNfe.getListaTransporte() != null && itemDocNfe.getListaTransporte().size() > 0){
                    for(br.com.ctisistemas.dfe.cte4.modelo.CteDocNfeTransporte itemDocNfeTransporte: itemDocNfe.getListaTransporte()){
                        CteDocNfeTransporte docNfeTransporte = new CteDocNfeTransporte();
                        docNfeTransporte.setCteDocNfe(docNfe);
                        docNfeTransporte.setIdUnidadeTransporte(itemDocNfeTransporte.getIdUnidadeTransporte());
                        docNfeTransporte.setQuantidadeRateada(itemDocNfeTransporte.getQuantidadeRateada());
                        docNfeTransporte.setTipoUnidadeTransporte(itemDocNfeTransporte.getTipoUnidadeTransporte());

                        docNfeTransporte.setListaCarga(new ArrayList<>());
                        if(itemDocNfeTransporte.getListaCarga() != null && itemDocNfeTransporte.getListaCarga().size() > 0){
                            for(br.com.ctisistemas.dfe.cte4.modelo.CteDocNfeTransporteCarga itemDocNfeTransporteCarga: itemDocNfeTransporte.getListaCarga()){
                                CteDocNfeTransporteCarga docNfeTransporteCarga = new CteDocNfeTransporteCarga();
                                docNfeTransporteCarga.setCteDocNfeTransporte(docNfeTransporte);
                                docNfeTransporteCarga.setIdUnidadeCarga(itemDocNfeTransporteCarga.getIdUnidadeCarga());
                                docNfeTransporteCarga.setQuantidadeRateada(itemDocNfeTransporteCarga.getQuantidadeRateada());
                                docNfeTransporteCarga.setTipoUnidadeCarga(itemDocNfeTransporteCarga.getTipoUnidadeCarga());
                                
                                docNfeTransporteCarga.setListaLacres(new ArrayList<>());
                                if(itemDocNfeTransporteCarga.getListaLacres() != null && itemDocNfeTransporteCarga.getListaLacres().size() > 0){
                                    for(br.com.ctisistemas.dfe.cte4.modelo.CteDocNfeTransCargaLac itemDocNfeTransCargaLac: itemDocNfeTransporteCarga.getListaLacres()){
                                        CteDocNfeTransCargaLac docNfeTransCargaLac = new CteDocNfeTransCargaLac();
                                        docNfeTransCargaLac.setCteDocNfeTransporteCarga(docNfeTransporteCarga);
                                        docNfeTransCargaLac.setNumeroLacre(itemDocNfeTransCargaLac.getNumeroLacre());
                                        docNfeTransporteCarga.getListaLacres().add(docNfeTransCargaLac);
                                    }
                                }
                                docNfeTransporte.getListaCarga().add(docNfeTransporteCarga);
                            }
                        }
                        docNfeTransporte.setListaLacres(new ArrayList<>());
                        if(itemDocNfeTransporte.getListaLacres() != null && itemDocNfeTransporte.getListaLacres().size() > 0){
                            for(br.com.ctisistemas.dfe.cte4.modelo.CteDocNfeTransporteLacres itemDocNfeTransporteLacres: itemDocNfeTransporte.getListaLacres()){
                                CteDocNfeTransporteLacres docNfeTransporteLacres = new CteDocNfeTransporteLacres();
                                docNfeTransporteLacres.setCteDocNfeTransporte(docNfeTransporte);
                                docNfeTransporteLacres.setNumeroLacre(itemDocNfeTransporteLacres.getNumeroLacre());
                                docNfeTransporte.getListaLacres().add(docNfeTransporteLacres);
                            }
                        }
                        docNfe.getListaTransporte().add(docNfeTransporte);
                    }
                }
                cteCabecalho.getListaDocNfe().add(docNfe);
            }
        }
        
        // Other documents add description, type and value at their own level; the nested lists
        // again follow the NF pattern.
        cteCabecalho.setListaDocOutros(new ArrayList<>());
        if(cte.getListaDocOutros() != null && cte.getListaDocOutros().size() > 0){
            for(br.com.ctisistemas.dfe.cte4.modelo.CteDocOutros itemDocOutros: cte.getListaDocOutros()){
                CteDocOutros docOutros = new CteDocOutros();
                docOutros.setCteCabecalho(cteCabecalho);
                docOutros.setDataEmissao(itemDocOutros.getDataEmissao());
                docOutros.setDataPrevistaEntrega(itemDocOutros.getDataPrevistaEntrega());
                docOutros.setDescricao(itemDocOutros.getDescricao());
                docOutros.setNumero(itemDocOutros.getNumero());
                docOutros.setTipoDocumentoOriginario(itemDocOutros.getTipoDocumentoOriginario());
                docOutros.setValorDocumento(itemDocOutros.getValorDocumento());
                docOutros.setTipoUnidade(itemDocOutros.getTipoUnidade());
                
                docOutros.setListaCarga(new ArrayList<>());
                if(itemDocOutros.getListaCarga() != null && itemDocOutros.getListaCarga().size() > 0){
                    for(br.com.ctisistemas.dfe.cte4.modelo.CteDocOutrosCarga itemDocOutrosCarga: itemDocOutros.getListaCarga()){
                        CteDocOutrosCarga docOutrosCarga = new CteDocOutrosCarga();
                        docOutrosCarga.setCteDocOutros(docOutros);
                        docOutrosCarga.setIdUnidadeCarga(itemDocOutrosCarga.getIdUnidadeCarga());
                        docOutrosCarga.setQuantidadeRateada(itemDocOutrosCarga.getQuantidadeRateada());
                        docOutrosCarga.setTipoUnidadeCarga(itemDocOutrosCarga.getTipoUnidadeCarga());
                        
                        docOutrosCarga.setListaLacres(new ArrayList<>());
                        if(itemDocOutrosCarga.getListaLacres() != null && itemDocOutrosCarga.getListaLacres().size() > 0){
                            for(br.com.ctisistemas.dfe.cte4.modelo.CteDocOutrosCargaLacres itemDocOutrosCargaLacres: itemDocOutrosCarga.getListaLacres()){
                                CteDocOutrosCargaLacres docOutrosCargaLacres = new CteDocOutrosCargaLacres();
                                docOutrosCargaLacres.setCteDocOutrosCarga(docOutrosCarga);
                                docOutrosCargaLacres.setNumeroLacre(itemDocOutrosCargaLacres.getNumeroLacre());
                                docOutrosCarga.getListaLacres().add(docOutrosCargaLacres);
                            }
                        }
                        docOutros.getListaCarga().add(docOutrosCarga);
                    }
                }
        
                docOutros.setListaTransporte(new ArrayList<>());
                if(itemDocOutros.getListaTransporte()!= null && itemDocOutros.getListaTransporte().size() > 0){
                    for(br.com.ctisistemas.dfe.cte4.modelo.CteDocOutrosTransporte itemDocOutrosTransporte: itemDocOutros.getListaTransporte()){
                        CteDocOutrosTransporte docOutrosTransporte = new CteDocOutrosTransporte();
                        docOutrosTransporte.setCteDocOutros(docOutros);
                        docOutrosTransporte.setIdUnidadeTransporte(itemDocOutrosTransporte.getIdUnidadeTransporte());
                        docOutrosTransporte.setQuantidadeRateada(itemDocOutrosTransporte.getQuantidadeRateada());
                        docOutrosTransporte.setTipoUnidadeTransporte(itemDocOutrosTransporte.getTipoUnidadeTransporte());

                        docOutrosTransporte.setListaCarga(new ArrayList<>());
                        if(itemDocOutrosTransporte.getListaCarga() != null && itemDocOutrosTransporte.getListaCarga().size() > 0){
                            for(br.com.ctisistemas.dfe.cte4.modelo.CteDocOutrosTransCarga itemDocOutrosTransCarga: itemDocOutrosTransporte.getListaCarga()){
                                CteDocOutrosTransCarga docOutrosTransCarga = new CteDocOutrosTransCarga();
                                docOutrosTransCarga.setCteDocOutrosTransporte(docOutrosTransporte);
                                docOutrosTransCarga.setIdUnidadeCarga(itemDocOutrosTransCarga.getIdUnidadeCarga());
                                docOutrosTransCarga.setQuantidadeRateada(itemDocOutrosTransCarga.getQuantidadeRateada());
                                docOutrosTransCarga.setTipoUnidadeCarga(itemDocOutrosTransCarga.getTipoUnidadeCarga());
                                
                                docOutrosTransCarga.setListaLacres(new ArrayList<>());
                                if(itemDocOutrosTransCarga.getListaLacres() != null && itemDocOutrosTransCarga.getListaLacres().size() > 0){
                                    for(br.com.ctisistemas.dfe.cte4.modelo.CteDocOutrosTransCargaLac itemDocOutrosTransCargaLac: itemDocOutrosTransCarga.getListaLacres()){
                                        CteDocOutrosTransCargaLac docOutrosTransCargaLac = new CteDocOutrosTransCargaLac();
                                        docOutrosTransCargaLac.setCteDocOutrosTransCarga(docOutrosTransCarga);
                                        docOutrosTransCargaLac.setNumeroLacre(itemDocOutrosTransCargaLac.getNumeroLacre());
                                        docOutrosTransCarga.getListaLacres().add(docOutrosTransCargaLac);
                                    }                                    
                                }
                                docOutrosTransporte.getListaCarga().add(docOutrosTransCarga);
                            }
                        }
        
                        docOutrosTransporte.setListaLacres(new ArrayList<>());
                        if(itemDocOutrosTransporte.getListaLacres() != null && itemDocOutrosTransporte.getListaLacres().size() > 0){
                            for(br.com.ctisistemas.dfe.cte4.modelo.CteDocOutrosTransLacres itemDocOutrosTransLacres: itemDocOutrosTransporte.getListaLacres()){
                                CteDocOutrosTransLacres docOutrosTransLacres = new CteDocOutrosTransLacres();
                                docOutrosTransLacres.setCteDocOutrosTransporte(docOutrosTransporte);
                                docOutrosTransLacres.setNumeroLacre(itemDocOutrosTransLacres.getNumeroLacre());
                                docOutrosTransporte.getListaLacres().add(docOutrosTransLacres);
                            }
                        }
                        docOutros.getListaTransporte().add(docOutrosTransporte);
                    }
                }
                cteCabecalho.getListaDocOutros().add(docOutros);
            }
        }
        
        // Previous documents hold the issuer's identification and two child lists: electronic
        // (access key only) and paper (date, number, series, subseries and type).
        cteCabecalho.setListaDocumentoAnterior(new ArrayList<>());
        if(cte.getListaDocumentoAnterior() != null && cte.getListaDocumentoAnterior().size() > 0){
            for(br.com.ctisistemas.dfe.cte4.modelo.CteDocumentoAnterior itemDocumentoAnterior : cte.getListaDocumentoAnterior()){
                CteDocumentoAnterior documentoAnterior = new CteDocumentoAnterior();
                documentoAnterior.setCteCabecalho(cteCabecalho);
                documentoAnterior.setCnpj(itemDocumentoAnterior.getCnpj());
                documentoAnterior.setCpf(itemDocumentoAnterior.getCpf());
                documentoAnterior.setIe(itemDocumentoAnterior.getIe());
                documentoAnterior.setUf(itemDocumentoAnterior.getUf());
                documentoAnterior.setNome(itemDocumentoAnterior.getNome());
                documentoAnterior.setTipoDocumento(itemDocumentoAnterior.getTipoDocumento());
                
                documentoAnterior.setListaDocEletronico(new ArrayList<>());
                if(itemDocumentoAnterior.getListaDocEletronico() != null && itemDocumentoAnterior.getListaDocEletronico().size() > 0){
                    for(br.com.ctisistemas.dfe.cte4.modelo.CteDocAnteriorEletronico itemDocAnteriorEletronico : itemDocumentoAnterior.getListaDocEletronico()){
                        CteDocAnteriorEletronico docAnteriorEletronico = new CteDocAnteriorEletronico();
                        docAnteriorEletronico.setCteDocumentoAnterior(documentoAnterior);
                        docAnteriorEletronico.setChaveAcesso(itemDocAnteriorEletronico.getChaveAcesso());
                        documentoAnterior.getListaDocEletronico().add(docAnteriorEletronico);
                    }
                }
                documentoAnterior.setListaDocPapel(new ArrayList<>());
                if(itemDocumentoAnterior.getListaDocPapel() != null && itemDocumentoAnterior.getListaDocPapel().size() > 0){
                    for(br.com.ctisistemas.dfe.cte4.modelo.CteDocAnteriorPapel itemDocAnteriorPapel : itemDocumentoAnterior.getListaDocPapel()){
                        CteDocAnteriorPapel docAnteriorPapel = new CteDocAnteriorPapel();
                        docAnteriorPapel.setCteDocumentoAnterior(documentoAnterior);
                        docAnteriorPapel.setDataEmissao(itemDocAnteriorPapel.getDataEmissao());
                        docAnteriorPapel.setNumero(itemDocAnteriorPapel.getNumero());
                        docAnteriorPapel.setSerie(itemDocAnteriorPapel.getSerie());
                        docAnteriorPapel.setSubserie(itemDocAnteriorPapel.getSubserie());
                        docAnteriorPapel.setTipo(itemDocAnteriorPapel.getTipo());
                        documentoAnterior.getListaDocPapel().add(docAnteriorPapel);
                    }
                }
                cteCabecalho.getListaDocumentoAnterior().add(documentoAnterior);
            }
        }
        
        // The rodoviario source is read without a null check, so an imported CT-e must carry the
        // road modal object. The other modal objects created at the top stay empty.
        cteRodoviario.setRntrc(cte.getCteRodoviario().getRntrc());
        cteRodoviario.setListaCteRodoviarioOcc(new ArrayList<>());
        if(cte.getCteRodoviario().getListaCteRodoviarioOcc() != null && cte.getCteRodoviario().getListaCteRodoviarioOcc().size() > 0){
            for (br.com.ctisistemas.dfe.cte4.modelo.CteRodoviarioOcc itemRodoviarioOcc :cte.getCteRodoviario().getListaCteRodoviarioOcc()) {
                CteRodoviarioOcc rodoviarioOcc = new CteRodoviarioOcc();
                rodoviarioOcc.setCteRodoviario(cteRodoviario);
                rodoviarioOcc.setDataEmissao(itemRodoviarioOcc.getDataEmissao());
                rodoviarioOcc.setNumero(itemRodoviarioOcc.getNumero());
                rodoviarioOcc.setSerie(itemRodoviarioOcc.getSerie());
                rodoviarioOcc.setCodigoInterno(itemRodoviarioOcc.getCodigoInterno());
                rodoviarioOcc.setCnpj(itemRodoviarioOcc.getCnpj());
                rodoviarioOcc.setTelefone(itemRodoviarioOcc.getTelefone());
                rodoviarioOcc.setIe(itemRodoviarioOcc.getIe());
                rodoviarioOcc.setUf(itemRodoviarioOcc.getUf());
                cteRodoviario.getListaCteRodoviarioOcc().add(rodoviarioOcc);
            }
        }
        
        // Each new vehicle row copies colour, brand/model code, chassis, freight, unit value and
        // colour description.
        cteCabecalho.setListaVeiculoNovo(new ArrayList<>());
        if(cte.getListaVeiculoNovo() != null && cte.getListaVeiculoNovo().size() > 0){
            for (br.com.ctisistemas.dfe.cte4.modelo.CteVeiculoNovo itemVeiculoNovo : cte.getListaVeiculoNovo()) {
                CteVeiculoNovo veiculoNovo = new CteVeiculoNovo();
                
                veiculoNovo.setCteCabecalho(cteCabecalho);
                veiculoNovo.setCor(itemVeiculoNovo.getCor());
                veiculoNovo.setCodigoMarcaModelo(itemVeiculoNovo.getCodigoMarcaModelo());
                veiculoNovo.setChassi(itemVeiculoNovo.getChassi());
                veiculoNovo.setValorFrete(itemVeiculoNovo.getValorFrete());
                veiculoNovo.setValorUnitario(itemVeiculoNovo.getValorUnitario());
                veiculoNovo.setDescricaoCor(itemVeiculoNovo.getDescricaoCor());
                
                cteCabecalho.getListaVeiculoNovo().add(veiculoNovo);
            }
        }
        
        // The fatura number is the CT-e number, not a value from the source fatura. Amounts come
        // from cte.getCteFatura(), which must not be null.
        cteFatura.setNumero(cte.getNumero());
        cteFatura.setValorOriginal(cte.getCteFatura().getValorOriginal());
        cteFatura.setValorDesconto(cte.getCteFatura().getValorDesconto());
        cteFatura.setValorLiquido(cte.getCteFatura().getValorLiquido());
        
        cteCabecalho.setListaDuplicata(new ArrayList<>());
        // Duplicatas copy number, due date and value, each linked to the new header.
        if(cte.getListaDuplicata() != null && cte.getListaDuplicata().size() > 0){
            for (br.com.ctisistemas.dfe.cte4.modelo.CteDuplicata itemDuplicata : cte.getListaDuplicata()) {
                CteDuplicata duplicata = new CteDuplicata();
                
                duplicata.setCteCabecalho(cteCabecalho);
                duplicata.setNumero(itemDuplicata.getNumero());
                duplicata.setDataVencimento(itemDuplicata.getDataVencimento());
                duplicata.setValor(itemDuplicata.getValor());
                
                cteCabecalho.getListaDuplicata().add(duplicata);
            }
        }
        return cteCabecalho;
    }
    


    /**
     * Builds the library-side CT-e (package br.com.ctisistemas.dfe.cte4.modelo) from the local
     * tree, the reverse of montarModeloCteImportar: every property and child is copied by name.
     */
    public br.com.ctisistemas.dfe.cte4.modelo.CteCabecalho montarModeloCte(CteCabecalho cte) throws Exception {
        // Null parents are passed because the header is the root. A class in the local tree with
        // no same-named class in the library package makes Class.forName throw
        // ClassNotFoundException, and properties the library class lacks or cannot write are
        // skipped silently.
        return (br.com.ctisistemas.dfe.cte4.modelo.CteCabecalho) copiarArvore(cte, "br.com.ctisistemas.dfe.cte4.modelo", null, null);
    }

    /**
     * Saves a copy of the CT-e as a new document in edition (status 0), dated now, with its own
     * number and key; parties keep their clients, every child is copied.
     */
    public boolean clonarCte(int cteOrigemCodigo) {
        try {
            // Copies into the same "modelo" package, so the clone uses the same classes.
            // copiarArvore skips codigo, leaving it null, so Inserir persists a new row. A missing
            // source gives null from dadosCte, copiarArvore throws, and the result is false.
            CteCabecalho cte = (CteCabecalho) copiarArvore(dadosCte(cteOrigemCodigo), "modelo", null, null);
            cte.setDataHoraEmissao(new Date());
            cte.setStatusCte(0);
            // Inserir overwrites the key and digit anyway. The protocol and QR code belong to the
            // source's authorization and nothing in Inserir regenerates them, so they must be
            // cleared here.
            cte.setChaveAcesso(null);
            cte.setDigitoChaveAcesso(null);
            cte.setProtocoloAutorizacao(null);
            cte.setQrCode(null);
            return Inserir(cte);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies origem into a new object of the class with the same simple name in pacote, property by
     * property (codigo left out). Cte* children and lists are copied in turn; the property that
     * points back to the parent (origemPai) gets the new parent; anything else (e.g. the client)
     * is shared.
     */
    private Object copiarArvore(Object origem, String pacote, Object origemPai, Object destinoPai) throws Exception {
        // The destination class is looked up by the source's simple name in pacote and built with
        // its public no-argument constructor; a class without one makes getConstructor throw.
        Object destino = Class.forName(pacote + "." + origem.getClass().getSimpleName()).getConstructor().newInstance();
        PropertyDescriptor[] alvos = Introspector.getBeanInfo(destino.getClass()).getPropertyDescriptors();
        for (PropertyDescriptor pd : Introspector.getBeanInfo(origem.getClass()).getPropertyDescriptors()) {
            // codigo is skipped so that copies get new identities, and class because every bean
            // exposes it read-only. Properties without a getter have nothing to read.
            if (pd.getReadMethod() == null || pd.getName().equals("codigo") || pd.getName().equals("class")) {
                continue;
            }
            PropertyDescriptor alvo = null;
            // Linear search of the destination's properties by name, keeping only writable ones. A
            // property that is missing or read-only on the destination is dropped.
            for (PropertyDescriptor a : alvos) {
                if (a.getName().equals(pd.getName()) && a.getWriteMethod() != null) {
                    alvo = a;
                }
            }
            if (alvo == null) {
                continue;
            }
            Object valor = pd.getReadMethod().invoke(origem);
            // Lists are rebuilt element by element with the current source and destination as
            // parents, so each child's back reference resolves to its new owner. An empty list
            // becomes a new empty list; a null list fails every branch and is written as null.
            if (valor instanceof List) {
                List<Object> lista = new ArrayList<>();
                for (Object item : (List<?>) valor) {
                    lista.add(copiarArvore(item, pacote, origem, destino));
                }
                valor = lista;
            } else if (valor != null && valor == origemPai) {
                valor = destinoPai;
            } else if (valor != null && valor.getClass().getSimpleName().startsWith("Cte")) {
                valor = copiarArvore(valor, pacote, origem, destino);
            }
            // The write goes through the destination's setter, so a value whose type does not fit
            // that setter makes invoke throw IllegalArgumentException.
            alvo.getWriteMethod().invoke(destino, valor);
        }
        return destino;
    }

    /**
     * Builds the library configuration from three sources: CteConfiguracao for environment and
     * model, SessaoUsuario for certificate, company and proxy, and Config for the schema
     * directory. A logged-in session is required.
     */
    public CteConfig getConfigServicoCte(){
        CteConfiguracao configCte = Config();
        CteConfig configServicoCte = new CteConfig();
        configServicoCte.setCertificadoUtil(SessaoUsuario.certificado);
        configServicoCte.setAmbiente(configCte.getTipoAmbiente());
        configServicoCte.setCodigoUf(SessaoUsuario.empresa.getCidades().getEstados().getCodigoIbge());
        configServicoCte.setSiglaUf(SessaoUsuario.empresa.getCidades().getEstados().getSigla());
        configServicoCte.setModelo(configCte.getCodigoModelo());
        // Pessoa type code 1 sends the company's CPF and any other type its CNPJ, in both cases
        // with only the digits kept.
        configServicoCte.setCpfCnpj(SessaoUsuario.empresa.getPessoaTipo().getCodigo().intValue() == 1 ? Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCpf()) : Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCnpj()));
        // Software-house identification is fixed in code and does not vary with the company or the
        // configuration.
        configServicoCte.setShCnpj("11222333000181");
        configServicoCte.setShContato("EMPRESA EXEMPLO LTDA");
        configServicoCte.setShEmail("CONTATO@EMPRESA.EXAMPLE");
        configServicoCte.setShFone("0000000000");
        // Proxy settings come from the system options in the session and are passed through as
        // stored.
        configServicoCte.setProxyServidor(SessaoUsuario.opcoesSistema.getProxyServidor());
        configServicoCte.setProxyPorta(SessaoUsuario.opcoesSistema.getProxyPorta());
        configServicoCte.setProxyUsuario(SessaoUsuario.opcoesSistema.getProxyUsuario());
        configServicoCte.setProxySenha(SessaoUsuario.opcoesSistema.getProxySenha());
        // Debug and schema validation are always on; validation reads its schema files from
        // DIRETORIO_SCHEMAS_CTE.
        configServicoCte.setDebug(Boolean.TRUE);
        configServicoCte.setValidarSchema(Boolean.TRUE);
        configServicoCte.setSchema(Config.DIRETORIO_SCHEMAS_CTE);
        return configServicoCte;
    }

    /**
     * Returns the PDF file for the header, generating it from the stored XML when it is absent.
     * The XML must already exist at the path salvaArquivos writes to.
     */
    public File visualizaDacte(CteCabecalho cteCabecalho) throws  Exception{
        if (cteCabecalho.getStatusCte().intValue() != 5 && cteCabecalho.getStatusCte().intValue() != 6){}
        // Same base name as in salvaArquivos and salvarPdf, so the three places must change
        // together.
        String urlCaminho = Config.DIRETORIO_ARQUIVOS_CTE + cteCabecalho.getChaveAcesso() + cteCabecalho.getDigitoChaveAcesso();
        String urlXml = urlCaminho + "-cte.xml";
        String urlPdf = urlCaminho + "-cte.pdf";
        File file = new File(urlPdf);
        // generate the PDF from the stored XML when it does not exist yet
        if (!file.exists())
            salvarPdf(cteCabecalho, Biblioteca.lerArquivo(urlXml));
        // Waits half a second before returning. The File is returned even when generation failed
        // inside salvarPdf, so callers should check exists().
        Thread.sleep(500L);
        return file;
    }

    /**
     * Acts only with a loaded, valid certificate and a web service host that answers on port 443.
     * Every failure is printed, not thrown.
     */
    public void verificarServicoCte(){
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE && SessaoUsuario.certificado.getValido() == Boolean.TRUE) {
                // The certificate is initialised before the configuration is built and the service
                // is called.
                CertificadoConfig.iniciarCertificado(SessaoUsuario.certificado);
                CteConfig configServicoCte = getConfigServicoCte();
                CteUrlWebService4 ws = new CteUrlWebService4();
                ws.setAmbiente(String.valueOf(configServicoCte.getAmbiente()));
                ws.setUf(configServicoCte.getSiglaUf());
                // Reachability is tested first, so an offline machine never regenerates the trust
                // store. Regeneration happens only when the host answers but the status call does
                // not report success.
                if (Biblioteca.hostDisponivel(ws.ServidorSefaz(), 443)) {
                    RespostaSefaz respostaSefaz = new RespostaSefaz();
                    // Starts as false, so an exception from statusServico, swallowed just below,
                    // counts as a failed check.
                    respostaSefaz.setStatusServico(false);
                    try {
                        respostaSefaz = Cte4.statusServico(configServicoCte, respostaSefaz);
                    } catch (Exception e) {
                    }
                    // service unreachable with the current trust store: regenerate it
                    if (!respostaSefaz.isStatusServico()) {
                        // Pauses two seconds, then regenerates through a new instance, which
                        // rereads CteConfiguracao and the session state.
                        Thread.sleep(2000L);
                        new CteControle().gerarCacerts();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
