package controle;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;
import modelo.NfeCabecalho;
import modelo.NfeConfiguracao;
import modelo.NfeDestinatario;
import modelo.NfeDetalheImpostoIbsCbs;
import modelo.NfeDetalheImpostoIs;
import modelo.NfeDetalheVO;

import util.Biblioteca;
import util.Config;
import util.SessaoUsuario;

/**
 * Classe de controle para as funcionalidades da Tabela Notas Fiscais NFe
 */
public class NfeControle extends ControleGenerico {

  public boolean enviaEmail(modelo.NfeCabecalho nfeCabecalho) throws Exception {
    NfeDestinatario nfeDestinatario = nfeCabecalho.getDestinatario();
    // Only status 5 may be emailed; any other status throws instead of returning false, so callers
    // must handle an exception here as well as a false return.
    if (nfeCabecalho.getStatusNota() != 5) {
      // nota nao autorizada, nao pode ser enviado email
      throw new Exception( "NF-e não autorizada. Envio de email não permitido!");
    }
    // obtem dados de configuracao de nfe
    new OpcoesControle().dadosOpcoesSistema();
    NfeConfiguracao nfeConfig = new OpcoesControle().dadosOpcoesNfe();
    // lista de arquivos de anexo
    List<File> listaAnexo = new ArrayList<>();
    // adiciona o arquivo pdf na lista de anexos
    File fileXml = new File(Config.DIRETORIO_ARQUIVOS_XML +
              nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso() + ".pdf");
    // Attachments are optional: the .pdf and -nfeproc.xml paths are added only if the files exist,
    // and the email is still sent with whatever is found, possibly nothing.
    if (fileXml.exists()) {
      listaAnexo.add(fileXml);
    }
    // adiciona o arquivo xml na lista de anexos
    File filePdf = new File(
            Config.DIRETORIO_ARQUIVOS_XML +
            nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso() + "-nfeproc.xml");
    if (filePdf.exists()) {
      listaAnexo.add(filePdf);
    }
    // Any failure from here on, including a null recipient email on trim(), is printed and
    // reported as false.
    try {
      // detinatarios de 'para'
      String[] para = nfeDestinatario.getEmail().trim().split(",");
      // detinatarios de 'cc'
      String[] cc = null;
      // detinatarios de 'cco'
      String[] cco = null;
      // assunto da mensagem de email
      String assunto = nfeConfig.getEmailAssunto(); 
      // texto da mensagem de email
      String mensagem = nfeConfig.getEmailTexto(); 
      Email mail = new Email();
      mail.setQuemEnvia(nfeConfig.getEmail());
      mail.enviar(para, cc, cco, assunto, mensagem, listaAnexo);
      return true;
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
  }

  /**
   * Edita uma NF-e, gerando novamente a chave de acesso
   * @param nfeCabecalho NF-e a ser gravada
   * @return true se gravou
   */
  public boolean Editar(modelo.NfeCabecalho nfeCabecalho) {
    try {
      // abre conexoes
      this.abreConexao();
      if (nfeCabecalho.getImportado() != null && nfeCabecalho.getImportado() == 0) {}
      // The access key is regenerated on every edit from the session company, and the returned
      // instance replaces the parameter before merging.
      nfeCabecalho = this.gerarChaveAcesso(nfeCabecalho, SessaoUsuario.empresa);
      // Both sync flags are reset to 0 on every write, as in atualizaStatusNfe.
      nfeCabecalho.setSincApp(0);
      nfeCabecalho.setSincDominio(0);
      em.merge(nfeCabecalho);
      em.flush();
      this.fechaConexao();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Exclui NF-e
   *
   * @param codigo NF-e a ser excluida
   * @return 1 se excluiu, 0 em caso de erro
   */
  public int Excluir(int codigo) {
    try {
      this.abreConexao();
      // find returns null for an unknown code, and remove rejects null, so that case ends in the
      // catch and returns 0.
      modelo.NfeCabecalho vo = (modelo.NfeCabecalho) em.find(modelo.NfeCabecalho.class, codigo);
      // remove Nota Fiscal
      em.remove(vo);
      em.flush();
      this.fechaConexao();
      return 1;
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  /**
   * Retorna nf de acordo com o codigo pesquisado
   */
  public NfeCabecalho dadosNfe(int codigo) {
    this.abreConexao();
    // Returns null when the code does not exist.
    modelo.NfeCabecalho vo = (modelo.NfeCabecalho) em.find(modelo.NfeCabecalho.class, codigo);
    if (vo != null) {
      // Calling size() forces each collection to load while the connection is still open, so the
      // caller can read them after fechaConexao.
      vo.getListaNfeDuplicata().size();
      vo.getListaNfeDetalhe().size();
      vo.getListaNfeReferenciada().size();
      vo.getListaNfeNfReferenciada().size();
      vo.getListaNfeCteReferenciado().size();
      vo.getListaNfProdutorRuralReferenciada().size();
      vo.getListaCupomFiscalReferenciado().size();
      vo.getListaNfeFormaPagamento().size();
      // Items without IS or IBS/CBS data get empty instances linked both ways, so callers can bind
      // to them without null checks; nothing in this method saves them.
      if (vo.getListaNfeDetalhe().size() > 0) {
        // para cada detalhe
        for (NfeDetalheVO det : vo.getListaNfeDetalhe()) {
          // se nao tem dados do IS
          if (det.getNfeDetalheImpostoIs() == null) {
            // instancia
            NfeDetalheImpostoIs is = new NfeDetalheImpostoIs();
            // amarra com o detalhe
            is.setNfeDetalhe(det);
            // guarda a instancia no detalhe
            det.setNfeDetalheImpostoIs(is);
          }
          // se nao tem dados do IBS/CBS
          if (det.getNfeDetalheImpostoIbsCbs() == null) {
            // instancia
            NfeDetalheImpostoIbsCbs ibsCbs = new NfeDetalheImpostoIbsCbs();
            // amarra com o detalhe
            ibsCbs.setNfeDetalhe(det);
            // guarda a nova instancia no detalhe
            det.setNfeDetalheImpostoIbsCbs(ibsCbs);
          }
        }
      }
    }
    this.fechaConexao();
    return vo;
  }

  /**
   * Atualiza status da NFe no banco de dados
   *
   * @param nfeCabecalhoCodigo NF-e da busca
   * @param statusNota novo status da nota
   * @return NF-e atualizada ou null em caso de erro
   */
  public NfeCabecalho atualizaStatusNfe(int nfeCabecalhoCodigo, int statusNota) {
    try {
      this.abreConexao();
      // An unknown code leaves vo null, setStatusNota throws, and the method returns null.
      NfeCabecalho vo = (NfeCabecalho) em.find(NfeCabecalho.class, nfeCabecalhoCodigo);
      vo.setStatusNota(statusNota);
      vo.setSincApp(0);
      vo.setSincDominio(0);
      em.merge(vo);
      em.flush();
      this.fechaConexao();
      return vo;
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }
  
  /**
   * Retorna a lista paginada de NF-e conforme os filtros informados
   * @param parametros filtros da pesquisa
   * @return lista de NF-e ou null em caso de erro
   */
  public List<modelo.NfeCabecalho> carregarDados(Map parametros) {
    // declaracoes
    List<modelo.NfeCabecalho> retorno = null;
    try {
      // abre conexoes
      this.abreConexao();
      // datas inicial e final
      Date dataInicio = (Date)parametros.get("editDataInicio");
      Date dataFim    = (Date)parametros.get("editDataFim");
      Calendar c1 = null;
      Calendar c2 = null;
      // The start is moved to 00:00:00.000 and the end to 23:59:59 with 99 ms, so a day range of
      // 10:30 to 10:30 covers the whole day.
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
      // valores passados pelo usuario nos parametros
      int paginaAtual 		     = Integer.parseInt(parametros.get("paginaAtual").toString());
      int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());
      boolean importar       = false;
      try {
        // A missing or non-boolean "importar" entry leaves the flag false.
        importar = (boolean)parametros.get("importar");
      } catch (Exception excep) {}
      // SQL total de NF-e
      String sqlTotal = "SELECT count(*) AS total FROM NfeCabecalho nf WHERE nf.codigo > 0 ";
      // executa a query para saber o total de registros
      javax.persistence.TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
      // The total counts every note with codigo > 0; the filters below do not narrow it.
      Long cnt = (Long) queryTotal.getSingleResult();
      // total de registros
      int totalRegistros = Integer.parseInt(cnt.toString());
      // define a pagina atual
      int pagina = ((paginaAtual == 0) ? 1 : paginaAtual);
      // TAMANHO_BLOCO - definido em Config.java, quantidade de registros por bloco de navegacao
      int linhasBloco = Config.TAMANHO_BLOCO;
      // poe totalRegistros, paginaAtual e linhasBloco na variavel linhas
      int linhas[] = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);
      // SQL Listar NF-e
      String sql = "SELECT NEW modelo.NfeCabecalho(nf.codigo, nf.tipoEmissao, nf.chaveAcesso, nf.codigoModelo, "
              + "nf.serie, nf.numero, nf.dataHoraEmissao, nf.valorTotal, nf.statusNota, o.descricao, d.nome, d.cpfCnpj, d.nomeMunicipio, d.uf) "
              + "FROM NfeCabecalho nf LEFT JOIN nf.operacaoFiscal o LEFT JOIN nf.destinatario d "
              + "WHERE (nf.importado = '0' OR nf.importado IS NULL) AND nf.codigoModelo = '55' AND nf.codigo > 0 ";
      // The date filter applies only when both dates are given; the start bound is checked on
      // dataHoraEmissao and the end bound on dataHoraEntradaSaida.
      if (dataInicio != null && dataFim != null) {
        sql += "AND nf.dataHoraEmissao >= :editDataInicio ";
        sql += "AND nf.dataHoraEntradaSaida <= :editDataFim ";
      }
      // Each condition appended here must be repeated exactly where its parameter is set below, or
      // the query fails on a missing or unknown parameter.
      if (Integer.parseInt(parametros.get("cbTipoEmissao").toString()) > 0) {
        sql += "AND nf.tipoEmissao = :cbTipoEmissao ";
      }
      if (!parametros.get("editSerie").toString().equals("")) {
        sql += "AND nf.serie = :editSerie ";
      }
      if (!parametros.get("editNroInicio").toString().equals("")) {
        // Partial match on both sides: "12" matches 112 and 1205.
        sql += "AND nf.numero LIKE :editNroInicio ";
      }
      if (!parametros.get("editClienteCodigo").toString().equals("")) {
        sql += "AND nf.clientes.codigo = :editClienteCodigo ";
      }
      // An explicit status wins; importar alone restricts the list to status 5.
      if (!parametros.get("cbSituacao").toString().equals("")) {
        sql += "AND nf.statusNota = :cbSituacao ";
      } else if (importar) {
        sql += "AND nf.statusNota = '5' ";
      }
      // chave de acesso
      if (!parametros.get("editChaveAcesso").toString().equals("")) {
        sql += "AND nf.chaveAcesso = :editChaveAcesso ";
      }
      sql += "ORDER BY nf.codigo DESC";
      // query da tabela NfeCabecalho
      javax.persistence.TypedQuery<modelo.NfeCabecalho> query = em.createQuery(sql, modelo.NfeCabecalho.class);
      // emissao inicial e final
      if (dataInicio != null && dataFim != null) {
        query.setParameter("editDataInicio", c1.getTime());
        query.setParameter("editDataFim", c2.getTime());
      }
      // tipo de emissao
      if (Integer.parseInt(parametros.get("cbTipoEmissao").toString()) > 0) {
        query.setParameter("cbTipoEmissao", Integer.parseInt(parametros.get("cbTipoEmissao").toString()));
      }
      // situacao
      if (!parametros.get("cbSituacao").toString().equals("")) {
        query.setParameter("cbSituacao", Integer.parseInt(parametros.get("cbSituacao").toString()));
      }
      // serie
      if (!parametros.get("editSerie").toString().equals("")) {
        query.setParameter("editSerie", parametros.get("editSerie").toString());
      }
      // documento
      if (!parametros.get("editNroInicio").toString().equals("")) {
        query.setParameter("editNroInicio", "%" + parametros.get("editNroInicio").toString() + "%");
      }
      // cliente
      if (!parametros.get("editClienteCodigo").toString().equals("")) {
        query.setParameter("editClienteCodigo", Integer.parseInt(parametros.get("editClienteCodigo").toString()));
      }
      // chave de acesso
      if (!parametros.get("editChaveAcesso").toString().equals("")) {
        String chaveAcesso = parametros.get("editChaveAcesso").toString();
        // The stored key excludes the check digit (the file names join it with digitoChaveAcesso),
        // so a pasted 44-digit key is cut to its first 43 characters.
        if (chaveAcesso.length() > 43) {
          chaveAcesso = chaveAcesso.substring(0, 43);
        }
        query.setParameter("editChaveAcesso", chaveAcesso);
      }
      // navegacao nos blocos de registros
      if (acaoBotaoNavegacao == 1) {
        // usuario clicou no botao [Listar] - carrega o primeiro bloco de registros
        query.setFirstResult(0);
        query.setMaxResults(linhasBloco);
      }
      else {
        // usuario clicou em algum dos botoes de navegacao
        query.setFirstResult(linhas[0]);
        query.setMaxResults(linhasBloco);
      }
      retorno = (List<modelo.NfeCabecalho>) query.getResultList();
      // fecha conexoes
      this.fechaConexao();
    } catch (Exception e) {
      e.printStackTrace();
      retorno = null;
      // On failure the caller gets null after the dialog, never an empty list.
      javax.swing.JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
    }
    return retorno;
  }

  /**
   * Carrega as NF-e autorizadas ou canceladas do periodo informado
   */
  public List<modelo.NfeCabecalho> carregarDadosContador(Map parametros) {
    // declaracoes
    List<modelo.NfeCabecalho> retorno = null;
    try {
      // abre conexoes
      this.abreConexao();
      // datas inicial e final
      Date dataInicio = (Date)parametros.get("editDataInicio");
      Date dataFim    = (Date)parametros.get("editDataFim");
      // A null date makes setTime throw; that is swallowed and the calendar keeps the current
      // time, but the filter below needs both dates, so it is skipped.
      Calendar c1 = Calendar.getInstance();
      try {
        c1.setTime(dataInicio);
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);
      } catch (Exception excep) {}
      Calendar c2 = Calendar.getInstance();
      try {
        c2.setTime(dataFim);
        c2.set(Calendar.HOUR_OF_DAY, 23);
        c2.set(Calendar.MINUTE, 59);
        c2.set(Calendar.SECOND, 59);
        c2.set(Calendar.MILLISECOND, 99);
      } catch (Exception excep) {}
      // SQL Listar NF-e
      String sql = "SELECT NEW modelo.NfeCabecalho(nf.codigo, nf.tipoEmissao, nf.chaveAcesso, nf.codigoModelo, "
              + "nf.serie, nf.numero, nf.dataHoraEmissao, nf.valorTotal, nf.statusNota, o.descricao, d.nome, d.cpfCnpj, d.nomeMunicipio, d.uf, nf.digitoChaveAcesso) "
              + "FROM NfeCabecalho nf LEFT JOIN nf.operacaoFiscal o LEFT JOIN nf.destinatario d "
              + "WHERE (nf.importado = '0' OR nf.importado IS NULL) AND nf.codigoModelo = '55' AND (nf.statusNota = '5' OR nf.statusNota = '6') AND nf.codigo > 0 ";
      if (dataInicio != null && dataFim != null) {
        sql += "AND nf.dataHoraEmissao >= :editDataInicio ";
        sql += "AND nf.dataHoraEntradaSaida <= :editDataFim ";
      }
      sql += "ORDER BY nf.codigo DESC";
      // query da tabela NfeCabecalho
      javax.persistence.TypedQuery<modelo.NfeCabecalho> query = em.createQuery(sql, modelo.NfeCabecalho.class);
      // emissao inicial e final
      if (dataInicio != null && dataFim != null) {
        query.setParameter("editDataInicio", c1.getTime());
        query.setParameter("editDataFim",    c2.getTime());
      }
      retorno = (List<modelo.NfeCabecalho>) query.getResultList();
      // fecha conexoes
      this.fechaConexao();
    } catch (Exception e) {
      e.printStackTrace();
      retorno = null;
      javax.swing.JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
    }
    return retorno;
  }
}
