/*
 * Reads and writes Grupos records through the inherited entity manager em, with every method
 * except Salvar bracketed by abreConexao and fechaConexao. Salvar picks Inserir or Editar by
 * whether the key is set, and Excluir removes by key. grupoRepetido checks descriptions before
 * saving, and gruposCombo feeds a selection list. carregarDados returns one filtered, paged block,
 * counting matches first so the page offset can be computed.
 */
package controle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Grupos;

import util.Biblioteca;
import util.Config;

public class GruposControle extends ControleGenerico {
    
    /**
     * A null codigo means the group was never stored, so it is inserted; otherwise it is merged as
     * an edit.
     */
    public boolean Salvar(Grupos vo) {
        try {
            if (vo.getCodigo() == null) {
                return Inserir(vo);
            } else {
                return Editar(vo);
            }
        } catch (Exception e) {
            return false;
        }
    }
    
    public boolean Inserir(Grupos vo) {
        try {
            abreConexao();
            // flush runs the INSERT inside the try, so a database error gives false instead of
            // surfacing later.
            em.persist(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }
    
    public boolean Editar(Grupos vo) {
        try {
            abreConexao();
            em.merge(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }
    
    /**
     * Returns 1 when the group was found and removed, 0 on any failure. An unknown key makes
     * em.find return null, and em.remove(null) throws.
     */
    public int Excluir(int codigo) {
        int linhasAfetadas;
        try {
            abreConexao();
            Grupos vo = em.find(Grupos.class, codigo);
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
     * Looks for a group whose description contains the given text, ignoring case, and excludes the
     * group being edited when codigo is above 0. Because the text is wrapped in %, "Bebida" also
     * matches "Bebidas Frias". getSingleResult throws both when nothing matches and when several
     * rows match, and each case returns null with a printed stack trace.
     */
    public Grupos grupoRepetido(String descricao, Integer codigo) {
        abreConexao();
        Grupos grupo = null;
        try {
            
            String sql = "FROM Grupos g WHERE g.codigo > 0 ";
            sql = sql + "AND upper(g.descricao) LIKE upper(:descricao) ";
            
            if (codigo > 0) {
                sql = sql + "AND g.codigo <> :codigo";
            }
            Query query = em.createQuery(sql);
            query.setParameter("descricao", "%" + Biblioteca.removerAcentos(descricao) + "%");
            
            if (codigo > 0) {
                query.setParameter("codigo", codigo);
            }
            grupo = (Grupos) query.getSingleResult();
            
        } catch (Exception e) {
            e.printStackTrace();
            grupo = null;
        }
        
        fechaConexao();
        return grupo;
    }
    
    /**
     * Builds a list for a selection box, ordered by codigo, with a placeholder Grupos(0, "")
     * always first. The placeholder lets index 0 stand for no choice. Each stored group is copied
     * into a new Grupos carrying only codigo and descricao.
     */
    public List<Grupos> gruposCombo() {
        abreConexao();
        String sql = "FROM Grupos g ORDER BY g.codigo ASC";
        Query query = em.createQuery(sql);
        
        List<Grupos> listaDados = new ArrayList<>();
        
        listaDados.add(new Grupos(0, ""));
        List<Grupos> lista = query.getResultList();
        
        for (Grupos dados : lista) {
            listaDados.add(new Grupos(dados.getCodigo(), dados.getDescricao()));
        }
        fechaConexao();
        return listaDados;
    }
    
    /**
     * em.find returns null when no group has this key.
     */
    public Grupos dadosGrupo(int codigo) {
        abreConexao();
        Grupos vo = em.find(Grupos.class, codigo);
        fechaConexao();
        return vo;
    }
    
    /**
     * Builds one grid page of groups from parametros, which must hold paginaAtual,
     * acaoBotaoNavegacao, codigo and descricao. A missing key or a non-numeric codigo throws, and
     * the catch then shows an error dialog and returns null.
     */
    public List<Grupos> carregarDados(Map parametros) {
        List<Grupos> retorno = null;

        try {
            abreConexao();

            /**
             * ********************************************************************************
             * RECUPERA VALOR DO CAMPO "paginaAtual" E "acaoBotaoNavegacao"
             * ********************************************************************************
             */
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            /**
             * ********************************************************************************
             * CALCULA A QUANTIDADE DE REGISTROS
             * ****************************
             * ********************************************************************************
             */
            String sqlTotal = "SELECT count(*) AS total FROM Grupos g WHERE g.codigo > 0 ";

            // ADICIONA OS PARAMETROS DA CONSULTA
            if (!parametros.get("codigo").equals("")) {
                // The count query and the page query below add the same optional filters, so the
                // total used for paging matches the rows listed.
                sqlTotal = sqlTotal + "AND g.codigo = :codigo ";
            }
            if (!parametros.get("descricao").equals("")) {
                sqlTotal = sqlTotal + "AND upper(g.descricao) LIKE upper(:descricao) ";
            }

            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

            // ADICIONA OS PARAMETROS DA CONSULTA
            if (!parametros.get("codigo").equals("")) {
                queryTotal.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
            }
            if (!parametros.get("descricao").equals("")) {
                queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            Long cnt = queryTotal.getSingleResult();

            int totalRegistros = Integer.parseInt(cnt.toString());

            /**
             * ********************************************************************************
             * FIM CALCULA A QUANTIDADE DE REGISTROS
             * ****************************
             * ********************************************************************************
             */
            //chama um outro metodo para calcular a página atual e exibir o bloco de registros
            int pagina = (paginaAtual == 0) ? 1 : paginaAtual;

            // A paginaAtual of 0 is treated as page 1. The first element of the array returned by
            // Biblioteca.calculaPaginacao is the offset of the first row to fetch.
            int linhasBloco = Config.TAMANHO_BLOCO;

            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            //CRIA A VARIÁVEL QUE GUARDA A INSTRUÇÃO DE PESQUISA
            String sql = "FROM Grupos g WHERE g.codigo > 0 ";
            if (!parametros.get("codigo").equals("")) {
                sql = sql + "AND g.codigo = :codigo ";
            }
            if (!parametros.get("descricao").equals("")) {
                sql = sql + "AND upper(g.descricao) LIKE upper(:descricao) ";
            }
            sql = sql + "ORDER BY g.descricao ASC";

            //EXECUTA A INSTRUÇÃO SQL
            TypedQuery<Grupos> query = em.createQuery(sql, Grupos.class);

            // ADICIONA OS PARAMETROS DA CONSULTA
            if (!parametros.get("codigo").equals("")) {
                query.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
            }
            if (!parametros.get("descricao").equals("")) {
                query.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }
            //AJUSTA A LINHA INICIAL PARA SER EXIBIDA NO GRID
            if (acaoBotaoNavegacao == 1) {
                // Action 1 always shows the first block from row 0. Any other action starts at the
                // computed offset, and both take at most Config.TAMANHO_BLOCO rows sorted by
                // description.
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            } else {
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }
            // envia para o array de VO

            retorno = query.getResultList();

            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }

        return retorno;
    }
    
}
