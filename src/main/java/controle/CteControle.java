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

public class CteControle extends ControleGenerico {

    /**
     * A null codigo marks a new document, which takes the insert path with numbering and key
     * generation.
     */
    public boolean Salvar(CteCabecalho vo) {
        try {
            if (vo.getCodigo() == null) {
                Inserir(vo);
            } else {
                Editar(vo);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Lista as CT-e emitidas ainda não sincronizadas com o APP
     */
    public List<CteCabecalho> SincronizarAppCteEmitida() {
        List<CteCabecalho> retorno = null;
        try {
            abreConexao();

            String sql = "FROM CteCabecalho WHERE (sincApp = '0' OR sincApp IS NULL) AND "
                    + "(statusCte = '5' OR statusCte = '6') ORDER BY codigo ASC";

            TypedQuery<CteCabecalho> query = em.createQuery(sql, CteCabecalho.class);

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
        int retorno = 0;
        try {
            abreConexao();

            String sql = "UPDATE CteCabecalho SET sincApp = :sinc WHERE codigo = :codigo";
            Query query = em.createQuery(sql);

            query.setParameter("codigo", codigo);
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
        List<CteCabecalho> retorno = null;
        try {
            abreConexao();

            String sql = "FROM CteCabecalho WHERE sincDominio = '0' AND (statusCte = '5' OR statusCte = '6') "
                    + "ORDER BY codigo ASC";

            TypedQuery<CteCabecalho> query = em.createQuery(sql, CteCabecalho.class);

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
     * Atualiza CT-e emitida sincronizada/não sincronizada com o dominio
     */
    public int AtualizarSincDominioCteEmitida(int codigo, int sinc) {
        int retorno = 0;

        try {
            abreConexao();

            String sql = "UPDATE CteCabecalho SET sincDominio = :sinc WHERE codigo = :codigo";
            Query query = em.createQuery(sql);

            query.setParameter("codigo", codigo);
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
        abreConexao();
        CteConfiguracao vo = em.find(CteConfiguracao.class, 1);

        if (vo == null) {
            vo = new CteConfiguracao();
            vo.setCodigoModelo("57");
            vo.setSerie("001");
            vo.setNumero(0);
            vo.setTipoAmbiente(1);

            em.persist(vo);
            em.flush();
        }

        fechaConexao();
        return vo;
    }

    /**
     * Returns null on any failure, including a codigo with no record, because vo is then null.
     */
    public CteCabecalho atualizaStatusCte(int cteCabecalhoCodigo, int statusNota) {
        try {
            abreConexao();

            // ATUALIZAR O STATUS DO DOCUMENTO
            CteCabecalho vo = em.find(CteCabecalho.class, cteCabecalhoCodigo);
            vo.setStatusCte(statusNota);
            em.merge(vo);
            em.flush();

            fechaConexao();

            return vo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean Inserir(CteCabecalho vo) {
        try {
            abreConexao();

            // The emission date is defaulted before numbering because gerarChaveAcesso reads its
            // year and month.
            if (vo.getDataHoraEmissao() == null) {
                vo.setDataHoraEmissao(new Date());
            }
            vo = numeroCte(vo);
            vo = gerarChaveAcesso(vo);

            // New documents start unsynchronized, so both sync listings pick them up.
            vo.setSincApp(0);
            vo.setSincDominio(0);

            em.persist(vo);
            em.flush();

            fechaConexao();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean Editar(CteCabecalho vo) {
        try {
            abreConexao();

            if (vo.getDataHoraEmissao() == null) {
                vo.setDataHoraEmissao(new Date());
            }

            // Any edit clears both sync flags, so an already sent document is listed again for the
            // app and for the domain.
            vo.setSincApp(0);
            vo.setSincDominio(0);

            em.merge(vo);
            em.flush();

            fechaConexao();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Advances the counter in CteConfiguracao (created with numero 0 by Config() if missing) and
     * copies number, series and random code onto the document. The number is zero-padded to nine
     * digits, e.g. counter 41 becomes 42 and is stored as "000000042".
     */
    private CteCabecalho numeroCte(CteCabecalho vo) throws Exception {
        DecimalFormat formatoNumero = new DecimalFormat("000000000");

        //Incrementa o numero da CT-e
        CteConfiguracao config = new CteControle().Config();
        config.setNumero(config.getNumero() + 1);
        em.merge(config);
        em.flush();

        vo.setNumero(formatoNumero.format(config.getNumero()));
        vo.setCodigoNumerico(Biblioteca.gerarCodigoNumericoDfe());
        vo.setSerie(config.getSerie());

        return vo;
    }
    
    /**
     * Builds the access key by plain concatenation of state IBGE code, two-digit year and month of
     * emission, CNPJ digits only, model, series, number, emission type and numeric code. Numero,
     * serie and codigoNumerico must already be set, so this runs after numeroCte.
     */
    private CteCabecalho gerarChaveAcesso(CteCabecalho vo) throws Exception {

        Empresa empresa = SessaoUsuario.empresa;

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

        // The check digit is kept in its own field. The access key alone does not carry it, so
        // file names elsewhere append it to the key.
        vo.setDigitoChaveAcesso(String.valueOf(Biblioteca.modulo11(vo.getChaveAcesso())));

        return vo;
    }

    /**
     * Returns 1 on success and 0 on failure. A codigo with no record also gives 0, since remove
     * rejects a null entity.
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

        // Both the XML and the PDF are named from access key plus check digit, so the two files
        // share one base name.
        String caminhoArquivo = Config.DIRETORIO_ARQUIVOS_CTE + cteCabecalho.getChaveAcesso()
                + cteCabecalho.getDigitoChaveAcesso();

        Biblioteca.salvarArquivo(caminhoArquivo + "-cte.xml", xml.getBytes(StandardCharsets.UTF_8));
        salvarPdf(cteCabecalho, xml);
    }

    /**
     * Imprime a DACTE.
     */
    public void salvarPdf(CteCabecalho cte, String xml) {
        try {

            // The options below are written to the shared library instance before the XML is
            // loaded, so they apply to this print.
            ACBrLibCTeUtil acbrCte = ACBrLibCTeUtil.getInstance();

            acbrCte.configGravarValor(ACBrSessao.DACTe, "PathPDF", Config.DIRETORIO_ARQUIVOS_CTE);
            acbrCte.configGravarValor(ACBrSessao.DACTe, "NomeDocumento", cte.getChaveAcesso() + cte.getDigitoChaveAcesso() + "-cte.pdf");
            acbrCte.configGravarValor(ACBrSessao.DACTe, "MostraSetup", 0);
            acbrCte.configGravarValor(ACBrSessao.DACTe, "MostraPreview", 0);
            acbrCte.configGravarValor(ACBrSessao.DACTe, "MostraStatus", 0);
            acbrCte.configGravarValor(ACBrSessao.DACTe, "MargemInferior", 4);
            acbrCte.configGravarValor(ACBrSessao.DACTe, "MargemSuperior", 4);
            acbrCte.configGravarValor(ACBrSessao.DACTe, "MargemEsquerda", 4);
            acbrCte.configGravarValor(ACBrSessao.DACTe, "MargemDireita", 4);

            //caregar a logo marca
            if (new File(Config.DIRETORIO_IMAGENS + SessaoUsuario.empresa.getImagemLogotipo()).exists()) {
                acbrCte.configGravarValor(ACBrSessao.DACTe, "PathLogo", Config.DIRETORIO_IMAGENS + SessaoUsuario.empresa.getImagemLogotipo());
            }

            // Status 6 prints the DACTE marked as cancelled; every other status prints it as not
            // cancelled.
            if (cte.getStatusCte() == 6) {
                acbrCte.configGravarValor(ACBrSessao.DACTe, "CTeCancelada", 1);
            } else {
                acbrCte.configGravarValor(ACBrSessao.DACTe, "CTeCancelada", 0);
            }

            // Clears previously loaded documents so only this XML goes into the PDF.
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
        List<Object[]> retorno = null;
        try {
            abreConexao();

            Date dataInicio = (Date) parametros.get("editDataInicio");
            Date dataFim = (Date) parametros.get("editDataFim");
            String editSerie = parametros.get("editSerie").toString();
            String editNumero = parametros.get("editNumero").toString();
            String cbTipoServico = parametros.get("cbTipoServico").toString();
            String cbFormaEmissao = parametros.get("cbFormaEmissao").toString();
            String cbFinalidadeEmissao = parametros.get("cbFinalidadeEmissao").toString();
            String cbTomadorServico = parametros.get("cbTomadorServico").toString();
            String editClienteCodigo = parametros.get("editClienteCodigo").toString();
            boolean importar = false;
            try {
                importar = (boolean) parametros.get("importar");
            } catch (Exception e) {
            }
            Calendar c1 = null;
            Calendar c2 = null;

            // Widens the selected days to whole days, from midnight on the start date to the last
            // second of the end date.
            if (dataInicio != null) {
                c1 = Calendar.getInstance();
                c1.setTime(dataInicio);
                c1.set(Calendar.HOUR_OF_DAY, 0);
                c1.set(Calendar.MINUTE, 0);
                c1.set(Calendar.SECOND, 0);
                c1.set(Calendar.MILLISECOND, 0);
            }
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

            String sqlTotal = "SELECT count(*) AS total FROM CteCabecalho c WHERE c.codigo > 0 ";
            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
            Long cnt = queryTotal.getSingleResult();
            int totalRegistros = Integer.parseInt(cnt.toString());
            // Page 0 is treated as page 1.
            int pagina = (paginaAtual == 0 ? 1 : paginaAtual);
            int linhasBloco = Config.TAMANHO_BLOCO;
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            // LEFT JOINs keep documents that lack any of the five parties, so the party filters
            // only narrow results when a client code is given.
            String sql = "SELECT c.codigo, c.dataHoraEmissao, c.serie, c.numero, c.ufIniPrestacao, c.ufFimPrestacao, c.tipoEmissao, c.tipoCte, c.modal, c.statusCte FROM CteCabecalho c "
                    + "LEFT JOIN c.cteRemetente rem "
                    + "LEFT JOIN c.cteExpedidor exp "
                    + "LEFT JOIN c.cteRecebedor rec "
                    + "LEFT JOIN c.cteDestinatario des "
                    + "LEFT JOIN c.cteTomador tom "
                    + "WHERE c.codigo > 0 ";

            if (dataInicio != null && dataFim == null) {
                sql += "AND c.dataHoraEmissao = :editDataInicio ";
            }
            if (dataInicio != null && dataFim != null) {
                sql += "AND c.dataHoraEmissao >= :editDataInicio ";
                sql += "AND c.dataHoraEmissao <= :editDataFim ";
            }
            // Series and number match as substrings, e.g. "12" also finds "000000123".
            if (!editSerie.equals("")) {
                sql += "AND c.serie LIKE :editSerie ";
            }
            if (!editNumero.equals("")) {
                sql += "AND c.numero LIKE :editNumero ";
            }
            if (!cbTipoServico.equals("")) {
                sql += "AND c.tipoServico = :cbTipoServico ";
            }
            if (!cbFormaEmissao.equals("")) {
                sql += "AND c.tipoEmissao = :cbFormaEmissao ";
            }
            if (!cbFinalidadeEmissao.equals("")) {
                sql += "AND c.tipoCte = :cbFinalidadeEmissao ";
            }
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

            if (importar) {
                sql += "AND c.statusCte = '5' ";
            }

            sql += "ORDER BY c.dataHoraEmissao DESC";

            Query query = em.createQuery(sql);

            // Parameters are bound under the same conditions that appended their clauses. Binding
            // a name that is not in the query, or leaving one unbound, makes the query fail.
            if (dataInicio != null && dataFim == null) {
                query.setParameter("editDataInicio", c1.getTime());
            }
            if (dataInicio != null && dataFim != null) {
                query.setParameter("editDataInicio", c1.getTime());
                query.setParameter("editDataFim", c2.getTime());
            }

            if (!editSerie.equals("")) {
                query.setParameter("editSerie", "%" + editSerie + "%");
            }
            if (!editNumero.equals("")) {
                query.setParameter("editNumero", "%" + editNumero + "%");
            }
            if (!cbTipoServico.equals("")) {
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

            // Action 1 always returns the first block, whatever page is requested. Any other
            // action starts at the offset from calculaPaginacao.
            if (acaoBotaoNavegacao == 1) {
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            } else {
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }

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
     * The SEFAZ server comes from the configured environment and the session company's state.
     */
    public void gerarCacerts() throws Exception {
        CteConfiguracao config = Config();
        CteUrlWebService4 ws = new CteUrlWebService4();
        ws.setAmbiente(String.valueOf(config.getTipoAmbiente()));
        ws.setUf(SessaoUsuario.empresa.getCidades().getEstados().getSigla().toString());
        GerarCacerts.gerarCacerts(ws.ServidorSefaz());
    }
}
