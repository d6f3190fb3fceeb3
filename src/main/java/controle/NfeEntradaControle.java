/*
 * Reads and writes inbound invoice headers through the inherited entity manager em, opening it
 * with abreConexao before each unit of work and closing it with fechaConexao after. Salvar picks
 * Inserir or Editar by whether the header already has a codigo, and Excluir removes by key.
 * dadosNfe loads one header with its child collections loaded and missing tax records filled in.
 * carregarDados builds a filtered, paged list query from screen parameters, and buscarChaveAcesso
 * tells whether an access key is already stored.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.NfeCabecalho;
import modelo.NfeDetalheImpostoIbsCbs;
import modelo.NfeDetalheImpostoIs;
import modelo.NfeDetalheVO;

import util.Biblioteca;
import util.Config;

public class NfeEntradaControle extends ControleGenerico{
    
    /**
     * Returns false if choosing or running the save throws; Inserir and Editar catch their own
     * exceptions and report failure as false too.
     */
    public boolean Salvar(NfeCabecalho vo){
	try {
	    // The result of the insert or edit is returned, so a failed save is reported.
	    return vo.getCodigo() == null ? Inserir(vo) : Editar(vo);
	} catch (Exception e) {
	    return false;
	}	
    }
    
    /**
     * flush forces the insert to run here, so constraint errors are caught inside this try and
     * give false instead of surfacing later.
     */
    public boolean Inserir(NfeCabecalho nfeCabecalho){
	try {
	    this.abreConexao();
	    em.persist(nfeCabecalho);
	    em.flush();
	    this.fechaConexao();
	    return true;
	} catch (Exception e) {
            e.printStackTrace();
	    this.fechaConexao();
	    return false;
	}
    }
    
    /**
     * merge copies the detached header's state onto the stored row with the same codigo; flush
     * sends the update before the connection closes.
     */
    public boolean Editar(NfeCabecalho nfeCabecalho){
	try {
	    this.abreConexao();
	    em.merge(nfeCabecalho);
	    em.flush();
	    this.fechaConexao();
	    return true;
	} catch (Exception e) {
            e.printStackTrace();
	    this.fechaConexao();
	    return false;
	}
    }
    
    /**
     * Returns 1 when the row was found and removed, 0 on any exception, including remove being
     * given null when no header has that codigo.
     */
    public int Excluir(int codigo){
        try {
            this.abreConexao();
            NfeCabecalho vo = em.find(NfeCabecalho.class, codigo);
            em.remove(vo);
            em.flush();
            this.fechaConexao();
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    public NfeCabecalho dadosNfe(int codigo){
        this.abreConexao();        
        NfeCabecalho vo = em.find(NfeCabecalho.class, codigo);
        if(vo != null){
            // Calling size() on each lazy collection loads it while the connection is open, so
            // callers can read them after fechaConexao.
            vo.getListaNfeDuplicata().size();
            vo.getListaNfeDetalhe().size();
            vo.getListaNfeReferenciada().size();
            vo.getListaNfeNfReferenciada().size();
            vo.getListaNfeCteReferenciado().size();
            vo.getListaNfProdutorRuralReferenciada().size();
            vo.getListaCupomFiscalReferenciado().size();
            vo.getListaNfeFormaPagamento().size();

            if(vo.getListaNfeDetalhe().size() > 0){
                // Each item lacking IS or IBS/CBS tax records gets empty ones linked both ways, so
                // screens can bind to them without null checks; nothing is persisted here.
                for(NfeDetalheVO det : vo.getListaNfeDetalhe()){
                    if(det.getNfeDetalheImpostoIs() == null){
                        NfeDetalheImpostoIs is = new NfeDetalheImpostoIs();
                        is.setNfeDetalhe(det);
                        det.setNfeDetalheImpostoIs(is);
                    }
                    if(det.getNfeDetalheImpostoIbsCbs() == null){
                        NfeDetalheImpostoIbsCbs ibsCbs = new NfeDetalheImpostoIbsCbs();
                        ibsCbs.setNfeDetalhe(det);
                        det.setNfeDetalheImpostoIbsCbs(ibsCbs);
                    }
                }
            }                                                
        }
        this.fechaConexao();
        // Returns null when no header has that codigo.
        return vo;
    }
    
    /**
     * The map must hold paginaAtual, acaoBotaoNavegacao, cbTipoEmissao and the edit* text fields;
     * a missing key throws inside the try, which shows an error dialog and returns null.
     */
    public List<NfeCabecalho> carregarDados(Map parametros){
        List<NfeCabecalho> retorno = null;
        try {
            this.abreConexao();
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            // The count uses only the fixed conditions, without the model 55 test or the screen
            // filters added below.
            String sqlTotal = "SELECT count(*) AS total FROM NfeCabecalho nf WHERE nf.importado = '1' AND nf.tipoOperacao = '0' AND nf.codigo > 0 ";
            TypedQuery<Long>queryTotal = em.createQuery(sqlTotal, Long.class);
            Long cnt = queryTotal.getSingleResult();
            int totalRegistros = Integer.parseInt(cnt.toString());                
            // Page 0 is treated as page 1.
            int pagina = (paginaAtual == 0) ? 1 : paginaAtual;
            int linhasBloco = Config.TAMANHO_BLOCO;
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);                    
            // The constructor expression fills only the listed columns, so the returned headers
            // carry no child collections; LEFT JOIN keeps notes that have no emitente.
            String sql = "SELECT NEW modelo.NfeCabecalho(nf.codigo, nf.chaveAcesso, nf.codigoModelo, nf.serie, nf.numero, nf.dataHoraEmissao, nf.valorTotal, nf.statusNota, nf.naturezaOperacao, e.nome, e.cpfCnpj, e.nomeMunicipio, e.uf, nf.importado) FROM NfeCabecalho nf LEFT JOIN nf.emitente e WHERE nf.importado = '1' AND nf.tipoOperacao = '0' AND nf.codigoModelo = '55' AND nf.codigo > 0 ";
            // Each filter appends its clause here and binds its parameter further down under the
            // same test, so both blocks must change together or the query ends up with an unbound
            // or unknown parameter.
            if(parametros.get("editDataInicio") != null && parametros.get("editDataFim") != null){
                sql += "AND nf.dataHoraEmissao >= :editDataInicio ";
                sql += "AND nf.dataHoraEmissao <= :editDataFim ";
            } 
            if(Integer.parseInt(parametros.get("cbTipoEmissao").toString()) > 0){
                sql += "AND nf.tipoEmissao = :cbTipoEmissao ";
            }                   
            if(!parametros.get("editSerie").toString().equals("")){
                sql += "AND nf.serie = :editSerie ";
            }
            if(!parametros.get("editNroInicio").toString().equals("")){
                sql += "AND nf.numero LIKE :editNroInicio ";
            }
            if(!parametros.get("editFornecedorCodigo").toString().equals("")){
                sql += "AND nf.emitente.fornecedores.codigo = :editFornecedorCodigo ";
            }
            if(!parametros.get("editChaveAcesso").toString().equals("")){
                sql += "AND nf.chaveAcesso LIKE :editChaveAcesso ";
            }
            sql += "ORDER BY nf.codigo DESC";
            TypedQuery<NfeCabecalho>query = em.createQuery(sql, NfeCabecalho.class);
            if(parametros.get("editDataInicio") != null && parametros.get("editDataFim") != null){
                query.setParameter("editDataInicio", parametros.get("editDataInicio"));
                query.setParameter("editDataFim", parametros.get("editDataFim"));
            }
            if(Integer.parseInt(parametros.get("cbTipoEmissao").toString()) > 0){
                query.setParameter("cbTipoEmissao", Integer.parseInt(parametros.get("cbTipoEmissao").toString()));
            }
            if(!parametros.get("editSerie").toString().equals("")){
                query.setParameter("editSerie", parametros.get("editSerie").toString());
            }
            if(!parametros.get("editNroInicio").toString().equals("")){
                // Wrapping in % makes the number a substring match, so 12 also finds 112 and 1203.
                query.setParameter("editNroInicio", "%" + parametros.get("editNroInicio").toString() + "%");
            }
            if(!parametros.get("editFornecedorCodigo").toString().equals("")){
                query.setParameter("editFornecedorCodigo", Integer.parseInt(parametros.get("editFornecedorCodigo").toString()));
            }
            if(!parametros.get("editChaveAcesso").toString().equals("")){
                // Firebird sizes the LIKE parameter to the 44-character column, so a whole key (kept
                // without its check digit) is cut to 43 characters and matched as a prefix.
                String chaveAcesso = parametros.get("editChaveAcesso").toString();
                // A shorter input, such as 10 digits, becomes %digits% and matches anywhere in the
                // key.
                query.setParameter("editChaveAcesso", chaveAcesso.length() >= 43 ? chaveAcesso.substring(0, 43) + "%" : "%" + chaveAcesso + "%");
            }
            // Action 1 jumps to the first block; any other action starts at the offset
            // calculaPaginacao returns for the chosen page.
            if(acaoBotaoNavegacao == 1){
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            }else{
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }
            retorno = query.getResultList();
            this.fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
            retorno = null;                    
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return retorno;
    }
    
    /**
     * Returns true when at least one header already has this access key; any failure returns
     * false, so an error reads as not found.
     */
    public boolean buscarChaveAcesso(String chaveAcesso){
        try {
            this.abreConexao();
            String sql = "FROM NfeCabecalho WHERE chaveAcesso = :chaveAcesso";
            Query query = em.createQuery(sql);
            query.setParameter("chaveAcesso", chaveAcesso);
            List<NfeCabecalho> vo = query.getResultList();
            this.fechaConexao();
            return vo.size() != 0;
        } catch (Exception e) {
            return false;
        }        
    }
    
}
